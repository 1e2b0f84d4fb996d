package app.service;

import android.os.AsyncTask;

import app.model.LookupResult;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

/**
 * Takes a package name in packageNames[0]. Returns the version text read from the store page, or
 * NotFoundApp's name on IOException.
 */
public class PlayStoreVersionTask extends AsyncTask<String, String, String> {


    @Override
    public String doInBackground(String... packageNames) {

        String latestVersion = null;
        try {
            // hl=en keeps the page in English, so the "Current Version" label searched below can
            // match.
            // The store address can be pointed elsewhere with the app.store.url system property.
            String url = System.getProperty("app.store.url", "https://play.google.com/store/apps/details?id=") + packageNames[0] + "&hl=en";

            Connection connection = Jsoup.connect(url);
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");
            Document doc = connection.get();
            for (Element label : doc.getElementsContainingOwnText("Current Version")) {
                // Each match overwrites the previous one, so the last match wins. The result stays
                // null if nothing matches.
                for (Element sibling : label.siblingElements()) {
                    latestVersion = sibling.text();
                }
            }



        } catch (IOException e) {
            latestVersion = LookupResult.NotFoundApp.toString();
        }

        return latestVersion;
    }

}
