/*
 * Preference entry names; callers store values under each constant's toString().
 */
package app.model;

public enum PrefKey {
    ReminderStatus,
    Hour,
    Min,
    Period,
    Reminder,
    NotifyDay,
    SelectedLanguage,
    AutoAppUpdate
}
