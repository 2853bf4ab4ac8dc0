/*
 * Splits login into a presenter that receives the typed credentials and a view whose login button
 * it turns on or off.
 */
package solderel.topya.Modules.signin;

public interface LoginContract {

    interface Presenter {
        void txtInputTextChanger(String username, String password);
    }

    interface View {
        void disableLoginButton();
        void enableLoginButton();
    }

}
