-- config.db: the reader's preferences, bookmarks, favorites and markers.
PRAGMA user_version = 1;
CREATE TABLE preferences (id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT NOT NULL UNIQUE, value_int INTEGER);
INSERT INTO preferences (key, value_int) VALUES
  ('reading_mode', 0), ('reading_font_size', 16), ('reading_font_index', 0),
  ('reading_verse_num_font_color', 1), ('citation_position', 1);
CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, chapter INTEGER, date TEXT);
CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, title TEXT, book_id INTEGER,
  chapter INTEGER, verse_start INTEGER, verse_end INTEGER, date TEXT);
CREATE TABLE markers (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER, chapter INTEGER, verse INTEGER,
  color INTEGER, date TEXT);
