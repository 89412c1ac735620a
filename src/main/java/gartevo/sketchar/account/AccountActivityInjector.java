package gartevo.sketchar.account;

/**
 * The activity component is cast to this in Hilt_AccountActivity.injectActivity().
 */
public interface AccountActivityInjector {
    void injectAccountActivity(AccountActivity accountActivity);
}
