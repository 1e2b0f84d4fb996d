/*
 * Mutable record for one installed app, filled either by the seven-argument constructor or by
 * loaders writing the public fields directly. The shared comparator orders records by name,
 * comparing upper-cased copies.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Comparator;

public class AppInfo implements Serializable {

	// Application name
public  String name;
	// Application icon.

	public Drawable icon;


	public String packageName;

	
	// Application version.

	public String version;
	public String updateVersion;


	// The time when the application was installed.

	public long installedDate;


	// The time when the application was updated.

	public long updateDate;


	// Update status
	public int updateStatus;
	// App Type
	public int appType;

	// Apk path
	public String sourceDir;

	public AppInfo()
	{
		
	}

	/**
	 * Leaves updateVersion null and updateStatus and appType at 0; callers set those afterwards.
	 */
	public AppInfo(String name, Drawable icon, String packageName,
                   String appPath, String version, long installedDate, long updateDate) {
		super();
		this.name = name;
		this.icon = icon;
		this.packageName = packageName;
		this.sourceDir = appPath;
		this.version = version;
		this.installedDate = installedDate;
		this.updateDate = updateDate;

	}
	
	
	public static Comparator<Object> comparator = new NameComparator();

    public static class NameComparator implements Comparator<Object> {

        @Override
        public int compare(Object object1, Object object2) {

            // Example: "apple" and "Banana" compare as "APPLE" and "BANANA", so apple sorts first,
            // although plain compareTo would put "Banana" first. An argument that is not an
            // AppInfo throws ClassCastException.
            String name1 = ((AppInfo) object1).name.toUpperCase();
            String name2 = ((AppInfo) object2).name.toUpperCase();

           return name1.compareTo(name2);
        }
    }


}
