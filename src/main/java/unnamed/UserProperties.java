/*
 * Properties set that holds one "user" entry, the user's toString form, set when it is built; it
 * also keeps the context and the user as fields.
 */
package unnamed;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.model.User;

import java.util.Properties;

public class UserProperties extends Properties {

    final AppContext appContext;
    final User user;

    public UserProperties(AppContext appContext, User user) {
        super();
        this.appContext = appContext;
        this.user = user;
        // A null user throws NullPointerException here.
        setProperty("user", user.toString());
    }

}
