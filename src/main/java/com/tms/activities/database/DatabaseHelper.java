/*
 * Wraps one shared SQLite helper around a database file that ships as an app asset and is copied
 * into the app's database directory on first use. It then reads and writes three tables: redeemed
 * coupons, saved coupons (with an expiry date and a notify flag) and favorite advertisers.
 * createDataBase must run before the query methods, because onCreate and onUpgrade are empty and
 * no table is created here. Each query method opens the database through getReadableDatabase or
 * getWritableDatabase. The delete methods close it afterwards, and the next call reopens it
 * through the helper. Rows are matched by integer ids that are concatenated into the SQL text.
 */
package com.tms.activities.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tms.activities.model.MyCoupansDB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseHelper";
    /**
     * Lazily created shared helper. Only the Context from the first successful getInstance call is
     * kept. If construction throws, this stays null and the next call tries again.
     */
    private static DatabaseHelper instance;
    public static final String DATABASE_NAME = "TMS.db";
    /**
     * Passed to SQLiteOpenHelper. Because onUpgrade is empty, raising this number only records the
     * new version and leaves the tables as they are.
     */
    private static final int DATABASE_VERSION =1  ;

    /**
     * Directory holding the database file, ending in "/" so that a file name can be appended
     * directly.
     */
    private final String dbPath;
    private final Context context;
    /**
     * Table and column names used to build every statement below. They must match the schema
     * inside the asset database, since nothing here creates tables or columns.
     */
    String REDEEM_COUPONS_TABLE="RedeemCoupan";
    String FAVORITES_TABLE="Favorites";
    String MY_COUPONS_TABLE="MyCoupans";

    String KEY_ID="id";
    String KEY_OFFER_ID="offerId";
    String KEY_ADVERTISER_ID="advertiserId";
    String KEY_CSCID="cscId";
    String KEY_EXPIREA_DATE="expireDate";
    String KEY_IS_NOTIFY="isNotify";

    /**
     * Returns the shared helper, creating it only when none exists yet.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new DatabaseHelper(context);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    public DatabaseHelper(Context context) throws IOException {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // getDatabasePath gives the full file path and getParent strips the file name, so
        // "<dir>/TMS.db" becomes "<dir>" plus a trailing "/".
        dbPath = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    /**
     * Left empty because the schema comes from the asset file that createDataBase copies, not from
     * SQL here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    // Create empty db in system db dir
    public void createDataBase(Context context) {
        // Copies only when no file exists at the target path, so an existing database and any rows
        // written to it are kept.
        if (!checkDataBase()) {
            // Opening and closing a readable database first makes SQLiteOpenHelper create the
            // database file and its directory. copyDataBase then overwrites that file, and closing
            // releases the connection before the overwrite.
            this.getReadableDatabase();
            this.close();

            try {
                copyDataBase(context);
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrows the IOException as an Error, which callers that catch Exception will
                // not catch.
                throw new Error("Error copying database");
            }
        }
    }

    // Copy from asset db to system db location
    private void copyDataBase(Context context) throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);
        // Path to the just created empty db
        String outFileName = dbPath + DATABASE_NAME;
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        // Holds the number of bytes from each read. The loop stops when read returns -1 at end of
        // stream.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            // Writes only the bytes actually read, so a short last chunk is not padded. For
            // example, 2500 bytes arrive as 1024, 1024 and 452.
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Creates the database directory when it is missing, as a side effect, so that a later copy
     * has somewhere to write. It then reports only whether TMS.db exists, not what the file
     * contains.
     */
    private boolean checkDataBase() {
        File dbFile = new File(dbPath);
        //noinspection ResultOfMethodCallIgnored
        if (!dbFile.exists()) {dbFile.mkdir();}

        File file = new File(dbPath + DATABASE_NAME);
        return file.exists();
    }


    /**
     * Returns true whatever insert reports. There is no duplicate check, so the same three ids can
     * be stored more than once.
     */
    public boolean insertRedeemCoupansData(int offerId, int advertiserId,int cscId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_OFFER_ID, offerId);
        contentValues.put(KEY_ADVERTISER_ID, advertiserId);
        contentValues.put(KEY_CSCID, cscId);

        db.insert(REDEEM_COUPONS_TABLE, null, contentValues);
        return true;
    }

    /**
     * True when at least one RedeemCoupan row matches all three ids. Several matching rows still
     * give true.
     */
    public boolean isDataPresent(int offerId, int advertiserId,int cscId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from "+REDEEM_COUPONS_TABLE+" where "+KEY_OFFER_ID+"="+offerId+
                " AND "+KEY_ADVERTISER_ID+"="+advertiserId+ " AND "+KEY_CSCID+"="+cscId;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        // queryNumEntries returns a long, which is narrowed to int here.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, REDEEM_COUPONS_TABLE);
        return numRows;
    }


    /**
     * Deletes every redeemed row with this offerId, whatever its advertiser or cscId.
     */
    public void deleteData(int offerId){
        String sql = "DELETE FROM "+REDEEM_COUPONS_TABLE+" WHERE "+KEY_OFFER_ID+"="+offerId;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }



    /**
     * New rows start with isNotify 0, and updateMyCouponsData later sets it to 1. Nothing checks
     * for an existing row, so isMyCouponsPresent can be used first to avoid duplicates.
     */
    public boolean saveMyCouponsData(int offerId, int advertiserId,String expire_date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_OFFER_ID, offerId);
        contentValues.put(KEY_ADVERTISER_ID, advertiserId);
        contentValues.put(KEY_EXPIREA_DATE, expire_date);
        contentValues.put(KEY_IS_NOTIFY, 0);
        db.insert(MY_COUPONS_TABLE, null, contentValues);
        return true;
    }

    /**
     * Sets isNotify to 1 on the caller's model itself, then rewrites all four columns of the row
     * whose id equals models.id. If no row has that id, nothing changes and true is still
     * returned.
     */
    public boolean updateMyCouponsData(MyCoupansDB models) {
        models.isNotify = 1;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_OFFER_ID, models.offerId);
        contentValues.put(KEY_ADVERTISER_ID, models.advertiserId);
        contentValues.put(KEY_EXPIREA_DATE, models.expireDate);
        contentValues.put(KEY_IS_NOTIFY, models.isNotify);
        db.update(MY_COUPONS_TABLE, contentValues, KEY_ID+"="+models.id,null);
        return true;
    }

    /**
     * True when any MyCoupans row has both this offerId and this advertiserId.
     */
    public boolean isMyCouponsPresent(int offerId, int advertiserId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from "+MY_COUPONS_TABLE+" where "+KEY_OFFER_ID+"="+offerId+
                " AND "+KEY_ADVERTISER_ID+"="+advertiserId;
        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Runs the same query as isMyCouponsPresent, but takes its parameters in the opposite order,
     * advertiserId first.
     */
    public boolean isPresentOfferIdFromAdvertiserId(int advertiserId,int offerId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from "+MY_COUPONS_TABLE+" where "+KEY_OFFER_ID+"="+offerId+
                " AND "+KEY_ADVERTISER_ID+"="+advertiserId;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }


    public int numberOfMyCoupans() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Counts every saved-coupon row, including duplicates of the same offer.
        int numRows = (int) DatabaseUtils.queryNumEntries(db, MY_COUPONS_TABLE);
        return numRows;
    }

    public ArrayList<MyCoupansDB> getAllMyCoupans()
    {
        ArrayList<MyCoupansDB> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from "+MY_COUPONS_TABLE;
        Cursor res =  db.rawQuery(sql, null );
        // For an empty result, moveToLast fails and isBeforeFirst reports true, so the loop is
        // skipped and an empty list is returned.
        res.moveToLast();

        // Walk backwards so the newest rows come first
        while(res.isBeforeFirst() == false){
            MyCoupansDB models = new MyCoupansDB();
            models.id = res.getInt(res.getColumnIndex(KEY_ID));
            models.offerId = res.getInt(res.getColumnIndex(KEY_OFFER_ID));
            models.advertiserId = res.getInt(res.getColumnIndex(KEY_ADVERTISER_ID));
            models.expireDate = res.getString(res.getColumnIndex(KEY_EXPIREA_DATE));
            models.isNotify = res.getInt(res.getColumnIndex(KEY_IS_NOTIFY));
            array_list.add(models);
            res.moveToPrevious();
        }
        res.close();
        return array_list;
    }
    /**
     * Deletes only rows that match both the advertiser and the offer.
     */
    public void removeMyCoupans(int advertiserId,int offerId){
        String sql = "DELETE FROM "+MY_COUPONS_TABLE+" WHERE "+KEY_ADVERTISER_ID+"="+advertiserId+" AND "+KEY_OFFER_ID+"="+offerId;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    //    FAVORITES

    public boolean saveToFav(int advertiserId) {
        // Adds a row even when the advertiser is already stored. isFav and removeFav treat any
        // number of such rows alike.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_ADVERTISER_ID, advertiserId);
        db.insert(FAVORITES_TABLE, null, contentValues);
        return true;
    }

    /**
     * True when one or more favorite rows exist for this advertiser.
     */
    public boolean isFav(int advertiserId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from "+FAVORITES_TABLE+" where "+KEY_ADVERTISER_ID+"="+advertiserId;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Deletes every favorite row for this advertiser, so duplicates left by repeated saveToFav
     * calls all go together.
     */
    public void removeFav(int advertiserId){
        String sql = "DELETE FROM "+FAVORITES_TABLE+" WHERE "+KEY_ADVERTISER_ID+"="+advertiserId;
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    public ArrayList<Integer> getAllFavorites()
    {
        ArrayList<Integer> array_list = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from "+FAVORITES_TABLE;
        Cursor res =  db.rawQuery(sql, null );
        // With no rows, moveToFirst fails and isAfterLast reports true, so the result is an empty
        // list. Otherwise it holds one advertiser id per row, in cursor order.
        res.moveToFirst();
        while(res.isAfterLast() == false){

            array_list.add(res.getInt(res.getColumnIndex(KEY_ADVERTISER_ID)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }


    /**
     * Counts rows, not distinct advertisers, so an advertiser saved twice counts twice.
     */
    public int numberOfFav() {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, FAVORITES_TABLE);
        return numRows;
    }

}
