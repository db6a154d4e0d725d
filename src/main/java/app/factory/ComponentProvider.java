package app.factory;

public interface ComponentProvider {

    // Creates current component instance
    Component createComponent();
}
