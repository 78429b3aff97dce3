package unnamed;

/**
 * The fragment base of the contacts and call log screens: bq under another name.
 */
public class BaseFragment extends bq {
}
