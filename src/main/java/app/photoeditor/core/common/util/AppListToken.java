/*
 * Subclassing TypeToken keeps ArrayList<AppInfo> in the generic superclass; type is read from
 * there once, when each instance is built.
 */
package app.photoeditor.core.common.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.photoeditor.core.common.model.AppInfo;

/**
 * Captures the generic type of the cached app list, so the JSON reader builds AppInfo elements.
 */
public class AppListToken extends TypeToken<ArrayList<AppInfo>> {
    public final Type type = getType();
}
