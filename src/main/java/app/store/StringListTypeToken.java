/*
 * A TypeToken subclass, so Gson can read the ArrayList<String> type at runtime.
 */
package app.store;

import com.google.gson.reflect.TypeToken;
import com.torteren.app.updater.Common.AppControllerp;

import java.util.ArrayList;

public class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken(AppControllerp controller)
    {

    }
}
