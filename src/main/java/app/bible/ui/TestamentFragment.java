/*
 * Builds the book grid for one testament. onCreate reads the testament number from the "param1"
 * argument. onViewCreated lays out books from the list in ReaderSettings two per row, starting at
 * index 0 for testament 0 and at index 46 otherwise. Each button gets a ChapterClickListener,
 * which writes the chosen book into the same settings object and opens the reader.
 */
package app.bible.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.zendaro.biblia_latinoamerica.R;

public class TestamentFragment extends Fragment {

	//Testamento 0:Antiguo <> 1:Nuevo
	public Integer testament;
	/**
	 * defaults is a static field read through the class, so every fragment created while it holds
	 * the same object shares that object with its listeners.
	 */
	public final ReaderSettings state = ReaderSettings.defaults;

	public TestamentFragment() {
		// Required empty public constructor
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			testament = getArguments().getInt("param1");
		}

	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_testament, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		int l_book = 1, l_chapter = 0;
		String l_bookname = null;
		LinearLayout linear;
		Button Button_r;
		Button Button_l;
		// The unboxing needs testament to be set; without a "param1" argument it is null and this
		// line throws NullPointerException.
		int testament_ = this.testament;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int bookOffset_ = testament_ == 0 ? 0 : 46;
		int elementCounter = 0;
		int elementCounter_i = 1;
		ReaderSettings s = this.state;
		linear = (LinearLayout) view.findViewById(R.id.lyt_bookslist);
		// Testament 0 uses 23 rows for indices 0 to 45, and otherwise 14 rows cover indices 46 to
		// 73. For example, row 3 of testament 1 covers k = 52 and 53.
		int totalRows = testament_ == 0 ? 23 : 14;
		for (int i = 0; i < totalRows; i++) {
			View linearLayout = inflater.inflate(R.layout.item_layout_buttoms, null);
			// Cada fila tiene dos libros: botón izquierdo y botón derecho
			for (int k = bookOffset_ + (i * 2); k <= bookOffset_ + (i * 2) + 1; k++) {
				elementCounter++;
				// A slot past the end of the book list gets an empty name and book id 0. An empty
				// right button is hidden, while an empty left button stays visible with no text.
				if (k < s.books.size()) {
					l_book = s.books.get(k).bookId;
					l_chapter = s.books.get(k).chapterCount;
					l_bookname = s.books.get(k).name;
				} else {
					l_bookname = "";
					l_book = 0;
					l_chapter = 0;
				}
				String title = l_bookname;
				int bookIdx = k;
				// elementCounter counts every slot, so the first slot of a row is odd and fills
				// the left button. The second slot is even and fills the right button, and that
				// branch then adds the row.
				if ((elementCounter % 2 != 0) && (elementCounter >= 1)) {
					Button_l = linearLayout.findViewById(R.id.btn_chapter_left);
					int finalBookIndex = bookIdx;
					int finalBook = l_book;
					Button_l.setText(title);
					Button_l.setId(elementCounter);
					linearLayout.setId(elementCounter_i);
					Button_l.setOnClickListener(new ChapterClickListener(this, finalBook, finalBookIndex, l_chapter, title, 0 ));
				}
				if ((elementCounter % 2 == 0) && (elementCounter >= 1)) {
					Button_r = linearLayout.findViewById(R.id.btn_chapter_right);
					int finalBookIndex = bookIdx;
					int finalBook = l_book;
					Button_r.setId(elementCounter);
					Button_r.setOnClickListener(new ChapterClickListener(this, finalBook, finalBookIndex, l_chapter, title, 1 ));
					if (title.length() == 0) {
						Button_r.setVisibility(View.INVISIBLE);
					} else {
						Button_r.setText(title);
					}
					// This replaces the row id set in the left branch with elementCounter_i + 100,
					// and only then is the row added to the list.
					linearLayout.setId(elementCounter_i + 100);
					linear.addView(linearLayout);
					elementCounter_i++;
				}
			}
		}
	}
}
