/*
 * Plain holder, filled field by field by NavHostView from one graph tag.
 */
package navigation;

/**
 * One destination of the navigation graph: its id, its label and the fragment class it shows.
 */
public class NavDestination {
    public int id;
    public CharSequence label;
    public String className;
}
