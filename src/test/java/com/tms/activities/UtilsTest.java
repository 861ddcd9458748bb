package com.tms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tms.activities.utils.AppConstants;
import com.tms.activities.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.Date;

/** The response check every call rests on, and the time-zone shift the reminders use. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** Only 200 and 201 count as success. */
    @Test
    public void onlyTwoHundredAndTwoHundredOneSucceed() {
        assertTrue(Utils.checkRespSuccess(200));
        assertTrue(Utils.checkRespSuccess(201));
        for (int code : new int[]{199, 202, 204, 304, 400, 404, 500}) assertFalse(Utils.checkRespSuccess(code));
    }

    /** The shift keeps the wall-clock time of the source zone as the same time in the target zone. */
    @Test
    public void shiftTimeZoneKeepsTheWallClock() {
        Date late = Date.from(Instant.parse("2024-12-31T23:30:00Z"));
        assertEquals(Instant.parse("2025-01-01T04:30:00Z"),
                Utils.shiftTimeZone(late, AppConstants.tzGMT, AppConstants.tzEST).toInstant());
        assertEquals(Instant.parse("2024-12-31T18:30:00Z"),
                Utils.shiftTimeZone(late, AppConstants.tzEST, AppConstants.tzGMT).toInstant());
    }
}
