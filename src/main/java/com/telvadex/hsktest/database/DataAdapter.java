/*
 * Gives the app one access point to two bundled SQLite files: an HSK exam database of test
 * categories, questions and news, and a vocabulary database with one word table per level. On
 * first use the constructor builds one helper per file and has each create its database. Each
 * query that runs then follows the same cycle: open the file it needs, which stores the writable
 * handle in the shared mDb; run one or two rawQuery calls; copy rows into a list the caller passes
 * in, or return a count or level; then close that file. Questions form a tree: top-level rows with
 * audio are listening, top-level rows without audio split into writing (question type '14') and
 * reading (every other type), and child rows point to a parent through cau_hoi_cha, which the
 * Child methods match against a parent value.
 */
package com.telvadex.hsktest.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telvadex.hsktest.model.News;
import com.telvadex.hsktest.model.Question;
import com.telvadex.hsktest.model.Test;
import com.telvadex.hsktest.model.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class DataAdapter {
	/**
	 * Log tag used when creating or opening a database fails.
	 */
	protected static final String TAG = "DataAdapter";
	
	/**
	 * Passed unchanged to both helpers, so both bundled files carry the same version number.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * File names of the two bundled databases; open and close compare their argument to these with
	 * equals, and any other name makes them do nothing.
	 */
	public static final String DATABASE_HSK = "hsken.sqlite";
	public static final String DATABASE_TU_VUNG = "tuvung.sqlite";


	/*=====================================================================*/
	/* 																	DB HSK */
	/*=====================================================================*/
	// DANHMUC
	private static final String TABLE_DANHMUC = "danhmuc";
	
	private static final String COLUMN_DANHMUC_ID = "id";
	private static final String COLUMN_DANHMUC_PID = "p_id";
	private static final String COLUMN_DANHMUC_NAME = "name";
	private static final String COLUMN_DANHMUC_ORDER = "ordering";
	private static final String COLUMN_DANHMUC_STATUS = "status";
	
	// DANG CAU HOI
	private static final String TABLE_DANGCAUHOI = "dangcauhoi"; 
	
	private static final String COLUMN_DANGCAUHOI_ID = "id";
	private static final String COLUMN_DANGCAUHOI_NAME = "name";

	// CAU HOI
	private static final String TABLE_CAUHOI = "cauhoi";
	
	private static final String COLUMN_CAUHOI_ID = "id";
	private static final String COLUMN_CAUHOI_DANHMUC = "danh_muc";
	/**
	 * Question type; the value '14' is what the writing queries select and the reading queries
	 * exclude.
	 */
	private static final String COLUMN_CAUHOI_DANGCAUHOI = "dang_cau_hoi";
	/**
	 * Empty for top-level questions; child rows hold the parent value that the Child queries
	 * match, either as given or with one trailing space.
	 */
	private static final String COLUMN_CAUHOI_PARENT_QUESTION = "cau_hoi_cha";
	private static final String COLUMN_CAUHOI_QUESTION = "cau_hoi";
	/**
	 * Whether this is empty decides if a top-level question counts as listening; NULL never equals
	 * '' and never differs from it, so rows with NULL audio fall under neither filter.
	 */
	private static final String COLUMN_CAUHOI_AUDIO = "audio";
	private static final String COLUMN_CAUHOI_A = "a";
	private static final String COLUMN_CAUHOI_B = "b";
	private static final String COLUMN_CAUHOI_C = "c";
	private static final String COLUMN_CAUHOI_D = "d";
	private static final String COLUMN_CAUHOI_DAPAN = "dap_an";
	private static final String COLUMN_CAUHOI_GIAITHICH = "gt_dap_an";
	/**
	 * Sorted as stt * 1 in the Child queries, so the order is numeric rather than textual.
	 */
	private static final String COLUMN_CAUHOI_STT = "stt";
	private static final String COLUMN_CAUHOI_STATUS = "status";

	// NEWS
	private static final String TABLE_NEWS = "news";
	
	private static final String COLUMN_NEWS_ID = "id";
	private static final String COLUMN_NEWS_CATID = "catid";
	private static final String COLUMN_NEWS_TITLE = "title";
	private static final String COLUMN_NEWS_CONTENT = "content";
	private static final String COLUMN_NEWS_IMAGE = "image";

	/*=====================================================================*/
	/* 																	DB Tu Vung */
	/*=====================================================================*/
	private static final String TABLE_TU_VUNG_LEVEL_1 = "level_1";
	private static final String TABLE_TU_VUNG_LEVEL_2 = "level_2";
	private static final String TABLE_TU_VUNG_LEVEL_3 = "level_3";
	private static final String TABLE_TU_VUNG_LEVEL_4 = "level_4";
	private static final String TABLE_TU_VUNG_LEVEL_5 = "level_5";
	private static final String TABLE_TU_VUNG_LEVEL_6 = "level_6";

	/**
	 * Word number that getWordsLevel pages over in windows of 25.
	 */
	private static final String COLUMN_TU_VUNG_STT = "No";
	private static final String COLUMN_TU_VUNG_TU_MOI = "Newwords";
	private static final String COLUMN_TU_VUNG_PHIEN_AM = "Pinyin";
	private static final String COLUMN_TU_VUNG_NGHIA_TIENG_ANH = "English";
	private static final String COLUMN_TU_VUNG_LOAI_TU = "Wordclass";

	// Variable to hold the database instance
	private ArrayList<DataBaseHelper> mDbHelper;
	/**
	 * Handle from the most recent open call; every query reads it, so open must come first, and
	 * opening the other file replaces it.
	 */
	private SQLiteDatabase mDb;
	// Context of the application using the database.
	private final Context mContext;
	/**
	 * Created lazily by getInstance; nothing in this class resets it.
	 */
	private static DataAdapter instance;
	
	/**
	 * Builds the helpers in a fixed order, HSK at index 0 and vocabulary at index 1, which open
	 * and close depend on, then runs createDatabase before any query can use them.
	 */
	private DataAdapter(Context context){
		mContext = context;
		mDbHelper = new ArrayList<DataBaseHelper>();
		mDbHelper.add(new DataBaseHelper(mContext, DATABASE_HSK, DATABASE_VERSION));
		mDbHelper.add(new DataBaseHelper(mContext, DATABASE_TU_VUNG, DATABASE_VERSION));
		createDatabase();
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one adapter; the context from the
	 * first call is the one kept, and later contexts are ignored.
	 */
	public static synchronized DataAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new DataAdapter(context);
		}
		return instance;
	}
	
	/**
	 * Create the database if it not exist
	 */
	public DataAdapter createDatabase() throws SQLException{
		// Helpers run in list order. An IOException from any of them ends the loop, is logged and
		// becomes an unchecked Error, so the remaining helpers are not tried.
		try {
			for (int i = 0; i < mDbHelper.size(); i++) {
				mDbHelper.get(i).createDataBase();
			}
		} catch (IOException e) {
			Log.e(TAG, e.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}
	

	/**
	 * Open the database
	 * 
	 * @throws android.database.SQLException
	 *             if the database could be neither opened or created
	 */
	public DataAdapter open(String dbName) throws SQLException {
		try {
			// A name that matches neither constant leaves mDb as it was and returns normally.
			if (dbName.equals(DATABASE_HSK)) {
				mDbHelper.get(0).openDataBase();
				mDb = mDbHelper.get(0).getWritableDatabase();
			} else if (dbName.equals(DATABASE_TU_VUNG)) {
				mDbHelper.get(1).openDataBase();
				mDb = mDbHelper.get(1).getWritableDatabase();
			}
		} catch (SQLException e) {
			// Logs the failure and rethrows the same exception, so callers still see it.
			Log.e(TAG, "open >>" + e.toString());
			throw e;
		}
		return this;
	}

	/**
	 * Close the database
	 * 
	 */
	public void close(String dbName) {
		// Unknown names are ignored, as in open.
		if (dbName.equals(DATABASE_HSK)) {
			mDbHelper.get(0).close();
		} else if (dbName.equals(DATABASE_TU_VUNG)) {
			mDbHelper.get(1).close();
		}
	}

	/* =========================MANAGER DB HSK=========================*/
	// Manage Database HSK
	public void getAudioOfTest(ArrayList<String> arrAudio, String danh_muc){
		// Collects the audio value of each question in one category whose audio column is
		// non-empty. The list is cleared first, so afterwards it holds only this query's rows.
		String strSQL = "Select " + COLUMN_CAUHOI_AUDIO +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " != ''";
		arrAudio.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and the list stays empty.
		c.moveToFirst();
		while (!c.isAfterLast()) {
			arrAudio.add(c.getString(0));
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);		
	}
	
	/**
	 * Selects questions in the category whose HTML contains '<img', parses each one with Jsoup and
	 * adds the src of every img element, in row order and then element order. An img without src
	 * adds an empty string, because Jsoup's attr returns "" for a missing attribute.
	 */
	public void getImageOfTest(ArrayList<String> arrLinkImageCauHoi, String danh_muc){
		String strSQL = "Select " + COLUMN_CAUHOI_QUESTION +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_QUESTION + " like '%<img%'";
		arrLinkImageCauHoi.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			org.jsoup.nodes.Document result = Jsoup.parse(c.getString(0));
			Elements images = result.select("img");
			for(int i=0;i<images.size();i++){
				arrLinkImageCauHoi.add(images.get(i).attr("src"));
			}
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);		
	}
	
	/**
	 * index picks the column group to scan: 1 for image sources inside question HTML, 2 for answer
	 * columns a to d, 3 for explanation lines. Any other index does nothing and does not open the
	 * database.
	 */
	public void getImageOfTest(ArrayList<String> arrLinkImageCauHoi, String danh_muc, int index){
		String strSQL = "";
		switch (index) {
		case 1:
			strSQL = "Select " + COLUMN_CAUHOI_QUESTION +
			" From " + TABLE_CAUHOI +
			" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
			" AND " + COLUMN_CAUHOI_QUESTION + " like '%<img%'";
			// Only this branch clears the list, so calling with 1, then 2, then 3 on the same list
			// gathers question, answer and explanation images together.
			arrLinkImageCauHoi.clear();
			open(DATABASE_HSK);
			Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
			c.moveToFirst();
			while (!c.isAfterLast()) {
				org.jsoup.nodes.Document result = Jsoup.parse(c.getString(0));
				Elements images = result.select("img");
				for(int i=0;i<images.size();i++){
					arrLinkImageCauHoi.add(images.get(i).attr("src"));
				}
				c.moveToNext();
			}
			c.close();
			close(DATABASE_HSK);
			break;
		case 2:
			// SQLite's LIKE ignores ASCII case, so this selects any row where one answer mentions
			// jpg, png or jpeg anywhere. The Java checks below then narrow each cell to values
			// containing '.jpg', '.png' or '.jpeg' after lowercasing. Example: a = 'x.PNG' and b =
			// 'jpg note' match the SQL, but only a is added.
			strSQL = "Select " + COLUMN_CAUHOI_A + "," + COLUMN_CAUHOI_B + "," + COLUMN_CAUHOI_C + "," +COLUMN_CAUHOI_D+
			" From " + TABLE_CAUHOI +
			" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
			" AND (" + COLUMN_CAUHOI_A + " like '%jpg%'" +
			" OR " + COLUMN_CAUHOI_A + " like '%png%'" +
			" OR " + COLUMN_CAUHOI_A + " like '%jpeg%'" +
			" OR " + COLUMN_CAUHOI_B + " like '%jpg%'" +
			" OR " + COLUMN_CAUHOI_B + " like '%png%'" +
			" OR " + COLUMN_CAUHOI_B + " like '%jpeg%'" +
			" OR " + COLUMN_CAUHOI_C + " like '%jpg%'" +
			" OR " + COLUMN_CAUHOI_C + " like '%png%'" +
			" OR " + COLUMN_CAUHOI_C + " like '%jpeg%'" +
			" OR " + COLUMN_CAUHOI_D + " like '%jpg%'" +
			" OR " + COLUMN_CAUHOI_D + " like '%png%'" +
			" OR " + COLUMN_CAUHOI_D + " like '%jpeg%')";
			open(DATABASE_HSK);
			c = mDb.rawQuery(strSQL, new String[] { danh_muc });
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String answerA = c.getString(0);
				String answerB = c.getString(1);
				String answerC = c.getString(2);
				String answerD = c.getString(3);
				// Each answer is tested on its own, so one row can add up to four entries in a, b,
				// c, d order, and the whole cell value is added.
				if(answerA.toLowerCase().contains(".jpg") || answerA.toLowerCase().contains(".png") || answerA.toLowerCase().contains(".jpeg")){
					arrLinkImageCauHoi.add(answerA);
				}
				if(answerB.toLowerCase().contains(".jpg") || answerB.toLowerCase().contains(".png") || answerB.toLowerCase().contains(".jpeg")){
					arrLinkImageCauHoi.add(answerB);
				}
				if(answerC.toLowerCase().contains(".jpg") || answerC.toLowerCase().contains(".png") || answerC.toLowerCase().contains(".jpeg")){
					arrLinkImageCauHoi.add(answerC);
				}
				if(answerD.toLowerCase().contains(".jpg") || answerD.toLowerCase().contains(".png") || answerD.toLowerCase().contains(".jpeg")){
					arrLinkImageCauHoi.add(answerD);
				}
				c.moveToNext();
			}
			c.close();
			close(DATABASE_HSK);
			break;
		case 3:
			strSQL = "Select " + COLUMN_CAUHOI_GIAITHICH +
			" From " + TABLE_CAUHOI +
			" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
			" AND (" + COLUMN_CAUHOI_GIAITHICH + " like '%jpg%'" +
			" OR " + COLUMN_CAUHOI_GIAITHICH + " like '%png%'"+
			" OR " + COLUMN_CAUHOI_GIAITHICH + " like '%jpeg%')";
			open(DATABASE_HSK);
			c = mDb.rawQuery(strSQL, new String[] { danh_muc });
			c.moveToFirst();
			while (!c.isAfterLast()) {
				String str = c.getString(0);
				// Pattern.quote makes the newline a literal separator, and each line that holds an
				// image extension is added whole. Example: 'note\nimg/q5.jpg' adds 'img/q5.jpg'.
				String[] arrStr = str.split(Pattern.quote("\n"));
				for(int i=0;i<arrStr.length;i++){
					// Extensions are matched only in all-lower or all-upper case, so a line
					// holding '.Jpg' is not added even though the SQL LIKE accepted the row.
					if(arrStr[i].contains(".jpg")||arrStr[i].contains(".JPG")||arrStr[i].contains(".png")||arrStr[i].contains(".PNG")||arrStr[i].contains(".jpeg")||arrStr[i].contains(".JPEG")){
						arrLinkImageCauHoi.add(arrStr[i]);
					}
				}
				c.moveToNext();
			}
			c.close();
			close(DATABASE_HSK);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Like getAudioOfTest without the category filter, so it lists audio from every question. It
	 * passes null arguments because the statement has no placeholders.
	 */
	public void getAudio(ArrayList<String> arrAudio){
		String strSQL = "Select " + COLUMN_CAUHOI_AUDIO +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_AUDIO + " != ''";
		arrAudio.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			arrAudio.add(c.getString(0));
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);		
	}

	/**
	 * Reads the test's p_id from danhmuc and maps it to a level with the switch below. Example:
	 * p_id '8' gives 3. An unlisted p_id or a missing test row gives 0. Only the first row is
	 * read, and a p_id that does not parse as an int makes parseInt throw NumberFormatException.
	 */
	public int getLevelOfTest(String testId) {
		int level = 0;
		String strSQL = "Select " + COLUMN_DANHMUC_PID +
				" From " + TABLE_DANHMUC +
				" WHERE " + COLUMN_DANHMUC_ID + " = ?";
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { testId });
		if (c.getCount() > 0) {
			c.moveToFirst();
			//Test thuoc ve level 1 voi father = 2
			// Level 2 voi p_id = 5
			// Level 3 voi p_id = 8
			// Level 4 voi p_id = 11
			// Level 5 voi p_id = 14
			// Level 6 voi p_id = 17
			switch (Integer.parseInt(c.getString(0))) {
			case 2:
				level = 1;
				break;
			case 5:
				level = 2;
				break;
			case 8:
				level = 3;
				break;
			case 11:
				level = 4;
				break;
			case 14:
				level = 5;
				break;
			case 17:
				level = 6;
				break;
			default:
				break;
			}
			// Both branches close the cursor and the database, so the file is closed whether or
			// not the id exists.
			c.close();
			close(DATABASE_HSK);
		}else{
			c.close();
			close(DATABASE_HSK);
		}

		return level;
	}
	
	//Get cac de thi thuoc level (Lay ve cac test cua level truyen vao)
	public void getTestLevel(ArrayList<Test> arrTest, int level) {
		// Two-step lookup. It first finds the danhmuc row whose name is the literal 'Cấp độ '
		// followed by the level number, then lists every row whose p_id equals that row's first
		// column as a Test. If no such level row exists, the list stays empty.
		String strSQL = "Select * From " + TABLE_DANHMUC 
				+ " WHERE " + COLUMN_DANHMUC_NAME + " = 'Cấp độ " +level+"'";
		arrTest.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, null);
		if (c.getCount() > 0) {
			c.moveToFirst();
			// Only the first matching level row is used. Its cursor is closed before the variable
			// c is reused for the second query.
			String idLever = c.getString(0);
			c.close();
			
			strSQL = "Select * From " + TABLE_DANHMUC 
					+ " WHERE " + COLUMN_DANHMUC_PID + " = '" + idLever + "' ORDER BY " + COLUMN_DANHMUC_ORDER + " * 1";
			c = mDb.rawQuery(strSQL, null);
			c.moveToFirst();
			
			while (!c.isAfterLast()) {
			Test test = new Test();
			test.setId(c.getString(c.getColumnIndex(COLUMN_DANHMUC_ID)));
			// Pattern.quote treats 'Đề số' literally, so a name such as 'Đề số 3' becomes 'Test
			// 3'; names without it are kept as they are.
			test.setName(c.getString(c.getColumnIndex(COLUMN_DANHMUC_NAME)).replaceAll(Pattern.quote("Đề số"), "Test"));
			arrTest.add(test);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
		}else{
			c.close();
			close(DATABASE_HSK);
		}
		
	}

	// GET DE THI
	public void getTestListening(ArrayList<Question> arrQuestion, String danh_muc){
		// Top-level listening rows are those matching the category with non-empty audio. Only id,
		// category, type, parent, question and audio are set on each Question; answers, key and
		// explanation are not set here and come from the Child query.
		String strSQL = "Select * From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " != ''";
		arrQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Question question = new Question();
			question.setId(c.getString(c.getColumnIndex(COLUMN_CAUHOI_ID)));
			question.setDanh_muc(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANHMUC)));
			question.setDang_cau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANGCAUHOI)));
			question.setCau_hoi_cha(c.getString(c.getColumnIndex(COLUMN_CAUHOI_PARENT_QUESTION)));
			question.setCau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_QUESTION)));
			question.setAudio(c.getString(c.getColumnIndex(COLUMN_CAUHOI_AUDIO)));
			arrQuestion.add(question);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
		
	}
	
	/**
	 * Fetches the children of one parent, ordered numerically by stt, and fills every question
	 * field.
	 */
	public void getTestListeningChild(ArrayList<Question> arrQuestion, String danh_muc, String cauHoiCha){
		String strSQL = "Select * From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?" +
				" OR " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?" + 
				" ORDER BY " + COLUMN_CAUHOI_STT + " * 1";
		arrQuestion.clear();
		open(DATABASE_HSK);
		// The parent value is bound twice, once as given and once with one trailing space, so rows
		// whose cau_hoi_cha was stored with a trailing space also match.
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc, cauHoiCha, cauHoiCha + " " });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Question question = new Question();
			question.setId(c.getString(c.getColumnIndex(COLUMN_CAUHOI_ID)));
			question.setDanh_muc(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANHMUC)));
			question.setDang_cau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANGCAUHOI)));
			question.setCau_hoi_cha(c.getString(c.getColumnIndex(COLUMN_CAUHOI_PARENT_QUESTION)));
			question.setCau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_QUESTION)));
			question.setAudio(c.getString(c.getColumnIndex(COLUMN_CAUHOI_AUDIO)));
			question.setAnswer_a(c.getString(c.getColumnIndex(COLUMN_CAUHOI_A)));
			question.setAnswer_b(c.getString(c.getColumnIndex(COLUMN_CAUHOI_B)));
			question.setAnswer_c(c.getString(c.getColumnIndex(COLUMN_CAUHOI_C)));
			question.setAnswer_d(c.getString(c.getColumnIndex(COLUMN_CAUHOI_D)));
			question.setDap_an(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DAPAN)));
			question.setGiai_thich(c.getString(c.getColumnIndex(COLUMN_CAUHOI_GIAITHICH)));
			question.setStt(c.getString(c.getColumnIndex(COLUMN_CAUHOI_STT)));
			question.setStatus(c.getString(c.getColumnIndex(COLUMN_CAUHOI_STATUS)));
			arrQuestion.add(question);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
		
	}
	
	/**
	 * Reading parents are rows in the category with empty audio, an empty parent and any question
	 * type except '14'. Only the identifying fields and question text are set.
	 */
	public void getTestReading(ArrayList<Question> arrQuestion, String danh_muc){
		String strSQL = "Select * From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " = ''" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ''" +
				" AND " + COLUMN_CAUHOI_DANGCAUHOI + " != '14'";
		arrQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Question question = new Question();
			question.setId(c.getString(c.getColumnIndex(COLUMN_CAUHOI_ID)));
			question.setDanh_muc(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANHMUC)));
			question.setDang_cau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANGCAUHOI)));
			question.setCau_hoi_cha(c.getString(c.getColumnIndex(COLUMN_CAUHOI_PARENT_QUESTION)));
			question.setCau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_QUESTION)));
			arrQuestion.add(question);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
		
	}
	
	/**
	 * Runs the same statement and field mapping as getTestListeningChild, so both return the same
	 * list for the same arguments.
	 */
	public void getTestReadingChild(ArrayList<Question> arrQuestion, String danh_muc, String cauHoiCha){
		String strSQL = "Select * From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?" +
				" OR " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?" +
				" ORDER BY " + COLUMN_CAUHOI_STT + " * 1";
		arrQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc, cauHoiCha, cauHoiCha + " " });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Question question = new Question();
			question.setId(c.getString(c.getColumnIndex(COLUMN_CAUHOI_ID)));
			question.setDanh_muc(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANHMUC)));
			question.setDang_cau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANGCAUHOI)));
			question.setCau_hoi_cha(c.getString(c.getColumnIndex(COLUMN_CAUHOI_PARENT_QUESTION)));
			question.setCau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_QUESTION)));
			question.setAudio(c.getString(c.getColumnIndex(COLUMN_CAUHOI_AUDIO)));
			question.setAnswer_a(c.getString(c.getColumnIndex(COLUMN_CAUHOI_A)));
			question.setAnswer_b(c.getString(c.getColumnIndex(COLUMN_CAUHOI_B)));
			question.setAnswer_c(c.getString(c.getColumnIndex(COLUMN_CAUHOI_C)));
			question.setAnswer_d(c.getString(c.getColumnIndex(COLUMN_CAUHOI_D)));
			question.setDap_an(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DAPAN)));
			question.setGiai_thich(c.getString(c.getColumnIndex(COLUMN_CAUHOI_GIAITHICH)));
			question.setStt(c.getString(c.getColumnIndex(COLUMN_CAUHOI_STT)));
			question.setStatus(c.getString(c.getColumnIndex(COLUMN_CAUHOI_STATUS)));
			arrQuestion.add(question);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
		
	}
	
	/**
	 * Writing parents are the top-level, non-audio rows of type '14'. Unlike the other parent
	 * fetches, this one also sets the explanation.
	 */
	public void getTestWriting(ArrayList<Question> arrQuestion, String danh_muc){
		String strSQL = "Select * From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " = ''" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ''" +
				" AND " + COLUMN_CAUHOI_DANGCAUHOI + " = '14'";
		arrQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Question question = new Question();
			question.setId(c.getString(c.getColumnIndex(COLUMN_CAUHOI_ID)));
			question.setDanh_muc(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANHMUC)));
			question.setDang_cau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANGCAUHOI)));
			question.setCau_hoi_cha(c.getString(c.getColumnIndex(COLUMN_CAUHOI_PARENT_QUESTION)));
			question.setCau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_QUESTION)));
			question.setGiai_thich(c.getString(c.getColumnIndex(COLUMN_CAUHOI_GIAITHICH)));
			arrQuestion.add(question);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
		
	}
	
	/**
	 * Same statement and field mapping as the other two Child methods.
	 */
	public void getTestWritingChild(ArrayList<Question> arrQuestion, String danh_muc, String cauHoiCha){
		String strSQL = "Select * From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?" +
				" OR " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?" +
				" ORDER BY " + COLUMN_CAUHOI_STT + " * 1";
		arrQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc, cauHoiCha, cauHoiCha + " " });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Question question = new Question();
			question.setId(c.getString(c.getColumnIndex(COLUMN_CAUHOI_ID)));
			question.setDanh_muc(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANHMUC)));
			question.setDang_cau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DANGCAUHOI)));
			question.setCau_hoi_cha(c.getString(c.getColumnIndex(COLUMN_CAUHOI_PARENT_QUESTION)));
			question.setCau_hoi(c.getString(c.getColumnIndex(COLUMN_CAUHOI_QUESTION)));
			question.setAudio(c.getString(c.getColumnIndex(COLUMN_CAUHOI_AUDIO)));
			question.setAnswer_a(c.getString(c.getColumnIndex(COLUMN_CAUHOI_A)));
			question.setAnswer_b(c.getString(c.getColumnIndex(COLUMN_CAUHOI_B)));
			question.setAnswer_c(c.getString(c.getColumnIndex(COLUMN_CAUHOI_C)));
			question.setAnswer_d(c.getString(c.getColumnIndex(COLUMN_CAUHOI_D)));
			question.setDap_an(c.getString(c.getColumnIndex(COLUMN_CAUHOI_DAPAN)));
			question.setGiai_thich(c.getString(c.getColumnIndex(COLUMN_CAUHOI_GIAITHICH)));
			question.setStt(c.getString(c.getColumnIndex(COLUMN_CAUHOI_STT)));
			question.setStatus(c.getString(c.getColumnIndex(COLUMN_CAUHOI_STATUS)));
			arrQuestion.add(question);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
		
	}
	
	// GET TONG SO LUONG CAU HOI
	public int getTestListeningParentTotalQues(String danh_muc){
		// Counts the rows that getTestListeningParentQues lists, using the cursor's row count
		// instead of reading the rows.
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " != ''";
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		int sum=c.getCount();
		c.close();
		close(DATABASE_HSK);
		return sum;
	}

	/**
	 * Lists the ids of the listening parents in the category, in whatever order SQLite returns
	 * them, since there is no ORDER BY.
	 */
	public void getTestListeningParentQues(ArrayList<String> arrIdQuestion, String danh_muc){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " != ''";
		arrIdQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			arrIdQuestion.add(c.getString(0));
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
	}
	
	/**
	 * Counts children within the category whose cau_hoi_cha equals the given value exactly. Only
	 * that one value is bound, not the trailing-space form the Child fetches also accept.
	 */
	public int getTestListeningChildTotalQues(String danh_muc, String question){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?";
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc, question });
		int sum=c.getCount();
		c.close();
		close(DATABASE_HSK);
		return sum;
	}
	
	/**
	 * Count form of the reading parent filter used by getTestReading and getTestReadingParentQues.
	 */
	public int getTestReadingParentTotalQues(String danh_muc){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " = ''" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ''" +
				" AND " + COLUMN_CAUHOI_DANGCAUHOI + " != '14'";
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		int sum=c.getCount();
		c.close();
		close(DATABASE_HSK);
		return sum;
	}
	
	/**
	 * Ids of the reading parents, with the same filter as getTestReading.
	 */
	public void getTestReadingParentQues(ArrayList<String> arrIdQuestion, String danh_muc){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " = ''" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ''" +
				" AND " + COLUMN_CAUHOI_DANGCAUHOI + " != '14'";
		arrIdQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			arrIdQuestion.add(c.getString(0));
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
	}
	
	/**
	 * Same statement and count as getTestListeningChildTotalQues.
	 */
	public int getTestReadingChildTotalQues(String danh_muc, String question){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?";
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc, question });
		int sum=c.getCount();
		c.close();
		close(DATABASE_HSK);
		return sum;
	}
	
	/**
	 * Count form of the writing parent filter used by getTestWriting.
	 */
	public int getTestWritingParentTotalQues(String danh_muc){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " = ''" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ''" +
				" AND " + COLUMN_CAUHOI_DANGCAUHOI + " = '14'";
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		int sum=c.getCount();
		c.close();
		close(DATABASE_HSK);
		return sum;
	}
	
	/**
	 * Ids of the writing parents, with the same filter as getTestWriting.
	 */
	public void getTestWritingParentQues(ArrayList<String> arrIdQuestion, String danh_muc){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_AUDIO + " = ''" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ''" +
				" AND " + COLUMN_CAUHOI_DANGCAUHOI + " = '14'";
		arrIdQuestion.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc });
		c.moveToFirst();
		while (!c.isAfterLast()) {
			arrIdQuestion.add(c.getString(0));
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
	}
	
	/**
	 * Same statement and count as the other two ChildTotalQues methods.
	 */
	public int getTestWritingChildTotalQues(String danh_muc, String question){
		String strSQL = "Select " + COLUMN_CAUHOI_ID +
				" From " + TABLE_CAUHOI +
				" WHERE " + COLUMN_CAUHOI_DANHMUC + " = ?" +
				" AND " + COLUMN_CAUHOI_PARENT_QUESTION + " = ?";
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, new String[] { danh_muc, question });
		int sum=c.getCount();
		c.close();
		close(DATABASE_HSK);
		return sum;
	}
	
	// GET TU VUNG
	public void getWordsLevel(ArrayList<Word> arrWords, int level, int index) {
		// Maps level 1 to 6 onto its word table. For any other level the name stays empty, the
		// statement then names no table, and rawQuery fails.
		String levelTable = "";
		switch (level) {
		case 1:
			levelTable = TABLE_TU_VUNG_LEVEL_1;
			break;
		case 2:
			levelTable = TABLE_TU_VUNG_LEVEL_2;
			break;
		case 3:
			levelTable = TABLE_TU_VUNG_LEVEL_3;
			break;
		case 4:
			levelTable = TABLE_TU_VUNG_LEVEL_4;
			break;
		case 5:
			levelTable = TABLE_TU_VUNG_LEVEL_5;
			break;
		case 6:
			levelTable = TABLE_TU_VUNG_LEVEL_6;
			break;
		default:
			break;
		}

		// Pages through 25 words at a time by word number. Example: index 0 selects No above 0 up
		// to 25, and index 25 selects 26 to 50. Both bounds are written into the SQL as quoted
		// text.
		String strSQL = "Select * From " + levelTable + " WHERE " + COLUMN_TU_VUNG_STT + " > '" + index + "'" + " AND " + COLUMN_TU_VUNG_STT + " <= '" + (index + 25) + "'";
		arrWords.clear();
		// Opens the vocabulary file instead of the HSK one, so mDb points at it until the next
		// open.
		open(DATABASE_TU_VUNG);
		Cursor c = mDb.rawQuery(strSQL, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Word word = new Word();
			word.setId(c.getString(c.getColumnIndex(COLUMN_TU_VUNG_STT)));
			word.setTitle(c.getString(c.getColumnIndex(COLUMN_TU_VUNG_TU_MOI)));
			word.setPhien_am(c.getString(c.getColumnIndex(COLUMN_TU_VUNG_PHIEN_AM)));
			word.setNghia_tieng_viet(c.getString(c.getColumnIndex(COLUMN_TU_VUNG_NGHIA_TIENG_ANH)));
			word.setLoai_tu(c.getString(c.getColumnIndex(COLUMN_TU_VUNG_LOAI_TU)));
			arrWords.add(word);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_TU_VUNG);
	}

	// GET NEWS
	public void getNews(ArrayList<News> arrNews){
		// Reads every news row with no filter and no ORDER BY, so the list follows SQLite's row
		// order.
		String strSQL = "Select * From " + TABLE_NEWS;
		arrNews.clear();
		open(DATABASE_HSK);
		Cursor c = mDb.rawQuery(strSQL, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			News news = new News();
			news.setId(c.getString(c.getColumnIndex(COLUMN_NEWS_ID)));
			news.setCatid(c.getString(c.getColumnIndex(COLUMN_NEWS_CATID)));
			news.setTitle(c.getString(c.getColumnIndex(COLUMN_NEWS_TITLE)));
			news.setContent(c.getString(c.getColumnIndex(COLUMN_NEWS_CONTENT)));
			news.setImage(c.getString(c.getColumnIndex(COLUMN_NEWS_IMAGE)));
			arrNews.add(news);
			c.moveToNext();
		}
		c.close();
		close(DATABASE_HSK);
	}
}
