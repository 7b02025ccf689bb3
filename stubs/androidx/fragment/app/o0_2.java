// Stand-in for an AndroidX Fragment class that only listener interfaces name.
package androidx.fragment.app;

public class o0_2 {
}
