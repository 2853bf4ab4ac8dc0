package solderel.topya.Modules.signin;

/**
 * Enables the login button only while both username and password hold text.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
    }

    @Override
    public void txtInputTextChanger(String username, String password) {
        if (username.length() > 0 && password.length() > 0) {
            view.enableLoginButton();
        } else {
            view.disableLoginButton();
        }
    }
}
