/*
 * Drives the free-time flow end to end under Robolectric: a logged-in person's profile starts with
 * two half-days set, and the resume opens the picker for a result. Two boxes are toggled and
 * submitted, then the test checks the stored profile, the resume's cell backgrounds and a reopened
 * picker. Intents pass through a parcel round trip both ways, so each screen reads its own copy as
 * it would on a device.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.os.Parcel;
import android.widget.CheckBox;

import com.example.myjob.AppTest;
import com.example.myjob.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import apiserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My free half-days, ticked from the resume. */
public class FreeTimeActivityTest extends AppTest {

    @Test
    public void theHalfDaysITickAreKeptAndShownOnMyResume() {
        Store.Account person = loginPerson("13908000021");
        person.profile.addProperty("monMorning", true);
        person.profile.addProperty("sunNight", true);
        UserResumeActivity resume = open(new Intent(RuntimeEnvironment.getApplication(), UserResumeActivity.class));
        // Waiting for the work-count text means the profile has loaded before the free-time cell
        // is clicked.
        waitUntil(() -> texts(resume).contains("共工作"));

        view(resume, R.id.free_time_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(resume).getNextStartedActivityForResult();
        FreeTimeActivity freeTime = open(delivered(request.intent));
        assertTrue(((CheckBox) view(freeTime, R.id.one_mor)).isChecked());
        assertFalse(((CheckBox) view(freeTime, R.id.two_after)).isChecked());
        // monMorning was true, so this click clears it; two_after starts unchecked, so the next
        // click sets tueAfternoon.
        view(freeTime, R.id.one_mor).performClick();
        view(freeTime, R.id.two_after).performClick();
        view(freeTime, R.id.submit_btn).performClick();
        waitUntil(freeTime::isFinishing);

        assertFalse(person.profile.get("monMorning").getAsBoolean());
        assertTrue(person.profile.get("tueAfternoon").getAsBoolean());
        // sunNight was not touched and must survive the submit.
        assertTrue(person.profile.get("sunNight").getAsBoolean());
        // The result intent is copied too, so the resume cannot read state that the picker still
        // holds.
        shadowOf(resume).receiveResult(request.intent, shadowOf(freeTime).getResultCode(), delivered(shadowOf(freeTime).getResultIntent()));
        assertEquals(R.drawable.kongkongge, shadowOf(view(resume, R.id.one_mor).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.duikongge, shadowOf(view(resume, R.id.two_after).getBackground()).getCreatedFromResId());

        // Opened again, the screen starts from what was kept.
        view(resume, R.id.free_time_layout).performClick();
        FreeTimeActivity again = open(delivered(shadowOf(resume).getNextStartedActivityForResult().intent));
        assertFalse(((CheckBox) view(again, R.id.one_mor)).isChecked());
        assertTrue(((CheckBox) view(again, R.id.two_after)).isChecked());
        assertTrue(((CheckBox) view(again, R.id.seven_eve)).isChecked());
    }

    /** The intent as the system hands it to the other screen: its extras copied, not shared. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start after writing; without it, createFromParcel would read past the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
