package com.example.myjob.activity.companyCenter;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.example.myjob.AppTest;
import com.google.gson.JsonObject;

import apiserver.Store;

/** The company side's tests: a logged-in company, its jobs and their applicants on the server. */
abstract class CompanyTest extends AppTest {

    /** A logged-in company with its name. */
    static Store.Account company(String mobile, String name) {
        // The name is set on the server's profile after login, so the app sees it only when it
        // loads the profile.
        Store.Account company = loginCompany(mobile);
        company.profile.addProperty("fullName", name);
        return company;
    }

    /** A person with a name, not logged in on the device. */
    static Store.Account person(String mobile, String name) {
        // This account only exists on the server, with password "123456". The device stays logged
        // in as the company.
        Store.Account person = server.store.addAccount("user", mobile, "123456");
        person.profile.addProperty("fullName", name);
        person.profile.addProperty("regionName", "海曙区");
        return person;
    }

    /** A job of the company in a status, shaped as the first seed job (80 元/天 in 海曙区). */
    static JsonObject job(Store.Account company, String title, int status, int peopleRequired) {
        // The store is locked because the server reads and writes rows while the test adds them.
        synchronized (server.store) {
            // A deep copy of seed row 0 leaves the seed job unchanged. This needs at least one
            // seed job.
            JsonObject job = server.store.rows("jobs").get(0).deepCopy();
            // A fresh id from the store keeps the copy from sharing the seed job's id.
            job.addProperty("JobId", server.store.newId());
            job.addProperty("Title", title);
            job.addProperty("CompanyId", company.id);
            // This needs fullName on the profile, which company() sets.
            job.addProperty("CompanyName", company.profile.get("fullName").getAsString());
            job.addProperty("JobStatusId", status);
            job.addProperty("PeopleRequired", peopleRequired);
            server.store.rows("jobs").add(job);
            return job;
        }
    }

    /** The person's application for the job, in a status (1 applied, 2 hired). */
    static JsonObject apply(Store.Account person, JsonObject job, int status) {
        synchronized (server.store) {
            JsonObject application = new JsonObject();
            application.add("JobId", job.get("JobId"));
            application.addProperty("UserId", person.id);
            application.add("CategoryId", job.get("CategoryId"));
            application.addProperty("StatusId", status);
            application.addProperty("DateApplied", "2026-12-10 10:00:00");
            server.store.rows("applications").add(application);
            return application;
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** Taps a row of a list once the list has it. */
    static void pick(ListView list, int position) {
        // Rows load asynchronously, so the test waits until the list has the position.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A fresh row view is built for the click, with the position also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
