/*
 * BaseMyBooksFragment casts its generated component to this to inject a MyBooksExpandedFragment.
 */
package app.mybooks;

public interface FragmentInjectorEntry {
    void injectFragment(MyBooksExpandedFragment myBooksExpandedFragment);
}
