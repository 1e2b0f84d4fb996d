package app.service;

import android.os.AsyncTask;

import app.model.LookupResult;

import d.d.a.g;

import e.a.f.c_2;
import e.a.h.f;
import e.a.h.h;
import e.a.j.d_2;

import java.io.IOException;

/**
 * Takes a package name in strings[0]. Returns the version text read from the store page, or
 * NotFoundApp's name on IOException.
 */
public class PlayStoreVersionTask extends AsyncTask<String, String, String> {


    @Override
    public String doInBackground(String... strings) {

        String latestVersion = null;
        try {
            // hl=en keeps the page in English, so the "Current Version" label searched below can
            // match.
            String url = "https://play.google.com/store/apps/details?id=" + strings[0] + "&hl=en";

            c_2 connection = (c_2) g.c(url);
            c_2.c_3 request = (c_2.c_3) connection.a_3;
            g.h(true, "Timeout milliseconds must be 0 (infinite) or greater");
            request.e_4 = 30000;
            g.n("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                    "User agent must not be null");
            ((c_2.b_2) connection.a_3).f("User-Agent","Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            g.n("http://www.google.com", "Referrer must not be null");
            ((c_2.b_2) connection.a_3).f("Referer", "http://www.google.com");
            f doc = connection.b();
            for (h hsx : g.b(new d_2.m("Current Version"),
                    doc)) {
                // Each match overwrites the previous one, so the last match wins. The result stays
                // null if nothing matches.
                for (h hsy : hsx.N()) {
                    latestVersion = hsy.O();
                }
            }



        } catch (IOException e) {
            latestVersion = LookupResult.NotFoundApp.toString();
        }

        return latestVersion;
    }

}
