package app.mybooks;

/**
 * BaseMyBooksSectionFragment casts b() to this to inject itself.
 */
public interface FragmentInjector {
    void inject(DashboardSectionFragment dashboardSectionFragment);
}
