/*
 * Lookup outcomes; NotFoundApp's name is returned when fetching the store page fails.
 */
package app.model;

public enum LookupResult
{
NotFoundApp(0);

    LookupResult(int code)
    {
    }
}
