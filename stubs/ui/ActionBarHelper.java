// Stand-in for the target of AppCompat's deferred action-bar calls: takes the value handed on.
package ui;

public interface ActionBarHelper {
    void apply(int value);
}
