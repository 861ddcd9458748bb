/*
 * Runs the DatabaseHelper calls behind saved coupons, favourites and redemptions on the database
 * given by WalletTest.db, checking order, keys and counts after inserts and removals.
 */
package com.tms.activities;

import static com.tms.activities.WalletTest.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tms.activities.database.DatabaseHelper;
import com.tms.activities.model.MyCoupansDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The local tables behind the wallet, favourites and redemptions (the copied assets/TMS.db). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest extends AppTest {

    /** Saved coupons come newest first and are found and removed by their advertiser and offer pair. */
    @Test
    public void savedCouponsNewestFirstAndKeyedByAdvertiserAndOffer() {
        DatabaseHelper db = db();
        // Arguments are offer id, advertiser id and an expiry string, which may be null.
        db.saveMyCouponsData(1001, 101, "2099-12-31T23:59:59");
        db.saveMyCouponsData(1002, 101, null);
        db.saveMyCouponsData(1004, 103, "2099-06-30T23:59:59");
        List<String> rows = new ArrayList<>();
        for (MyCoupansDB c : db.getAllMyCoupans()) rows.add(c.offerId + "/" + c.advertiserId + "/" + c.expireDate + "/" + c.isNotify);
        // Read back in reverse order of saving, the null expiry kept as null and isNotify 0 on
        // every new row.
        assertEquals(List.of("1004/103/2099-06-30T23:59:59/0", "1002/101/null/0", "1001/101/2099-12-31T23:59:59/0"), rows);

        assertTrue(db.isMyCouponsPresent(1004, 103));
        // This check takes advertiser then offer, the reverse of isMyCouponsPresent; both match
        // only on the whole pair.
        assertTrue(db.isPresentOfferIdFromAdvertiserId(103, 1004));
        assertFalse(db.isMyCouponsPresent(1004, 101));
        assertFalse(db.isPresentOfferIdFromAdvertiserId(101, 1004));
        // removeMyCoupans also takes advertiser then offer; only offer 1002 goes, and offer 1001
        // of the same advertiser stays.
        db.removeMyCoupans(101, 1002);
        assertFalse(db.isMyCouponsPresent(1002, 101));
        assertTrue(db.isMyCouponsPresent(1001, 101));
        assertEquals(2, db.numberOfMyCoupans());
    }

    /** Favourites are kept per advertiser; a redeemed row matches only on all three ids. */
    @Test
    public void favouritesAndRedeemedRows() {
        DatabaseHelper db = db();
        db.saveToFav(101);
        db.saveToFav(103);
        assertTrue(db.isFav(103));
        assertFalse(db.isFav(102));
        // Favourites come back in the order saved.
        assertEquals(List.of(101, 103), db.getAllFavorites());
        db.removeFav(101);
        assertEquals(List.of(103), db.getAllFavorites());
        assertEquals(1, db.numberOfFav());

        // The ids are offer, advertiser and a third id; each false check below changes exactly one
        // of them.
        db.insertRedeemCoupansData(1001, 101, 501);
        assertTrue(db.isDataPresent(1001, 101, 501));
        assertFalse(db.isDataPresent(1002, 101, 501));
        assertFalse(db.isDataPresent(1001, 102, 501));
        assertFalse(db.isDataPresent(1001, 101, 502));
    }
}
