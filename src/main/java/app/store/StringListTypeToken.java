package app.store;

import com.torteren.app.updater.Common.AppControllerp;

import java.util.ArrayList;

/**
 * Fixes the generic type argument as ArrayList<String> for the superclass.
 */
public class StringListTypeToken extends d.c.d.b0.a<ArrayList<String>> {
    public StringListTypeToken(AppControllerp c)
    {

    }
}
