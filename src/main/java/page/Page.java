package page;

/**
 * One page of a PageController.
 */
public interface Page {
}
