/*
 * Runs multithreaded JDBC stress tests against the velvinex drivers for CSV, XML, DBF/VFP and MDB
 * files. Each scenario opens one Connection and hands it to several TestThread workers, which all
 * share it. The scenario starts the workers, joins every one, prints the elapsed time, and then
 * either dumps query results to files or turns recorded worker errors into a JUnit failure through
 * checkThreadExceptions. suite() wires four no-argument entry points (testConcurrentCSV, XML, DBF,
 * MDB), and each builds its SQL and file copies before calling the parameterised helpers. Helpers
 * that take a URL open and close their own connection; the Connection overload of
 * testMultipleReadingTables leaves closing to its caller.
 */
package Test.concurr;

import Test.concurr.threads.MultiplePreparedReadSQLTestThread;
import Test.concurr.threads.MultipleReadSQLTestThread;
import Test.concurr.threads.SinglePreparedUpdateSQLThread;
import Test.concurr.threads.SingleUpdateSQLThread;
import Test.concurr.threads.TestThread;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import velvinex.jdbc.csv.CsvDriver2;
import velvinex.jdbc.dbf.DBFDriver2;
import velvinex.jdbc.mdb.MDBDriver2;
import velvinex.jdbc.xml.XMLDriver2;
import velvinex.utils.FileUtils;
import velvinex.utils.TestUtils;
import velvinex.utils.LogUtils;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.framework.Test;

import org.apache.log4j.PropertyConfigurator;

/**
 * JUnit 3 test case. Only the four no-argument test methods named in suite() run as tests. The
 * other public test* methods take parameters, so a JUnit 3 runner cannot invoke them directly;
 * they act as reusable scenarios called from those four methods.
 */
public class ConcurrencyTests extends TestCase {

	/**
	 * Relative directory used as a prefix for every result and log file the scenarios write. It
	 * must already exist, because new FileOutputStream throws FileNotFoundException for a missing
	 * directory. Each run overwrites files of the same name.
	 */
	private String outputDir = "concurr/csv/";

	/**
	 * Builds a log4j configuration in memory and applies it, then instantiates each of the four
	 * driver classes. Creating an instance forces the class to load and its static initialisers to
	 * run before any DriverManager.getConnection call with a jdbc:velvinex URL. suite() and main()
	 * repeat the same driver instantiation.
	 */
	public static void runBeforeClass() {
		Properties logProperties = new Properties();
		logProperties.put("log4j.appender.STDOUT", "org.apache.log4j.ConsoleAppender");
		logProperties.put("log4j.appender.STDOUT.layout", "org.apache.log4j.PatternLayout");
		logProperties.put("log4j.appender.STDOUT.layout.conversionPattern", "%d{ABSOLUTE} %5p %t - %m%n");

		logProperties.put("log4j.appender.FILE", "org.apache.log4j.FileAppender");
		logProperties.put("log4j.appender.FILE.file", "debug/csv/debug.txt");
	    logProperties.put("log4j.appender.FILE.layout", "org.apache.log4j.PatternLayout");
	    logProperties.put("log4j.appender.FILE.layout.conversionPattern", "%d{ABSOLUTE} %5p %t - %m%n");

		PropertyConfigurator.configure(logProperties);

		new velvinex.jdbc.mdb.MDBDriver2();
		new velvinex.jdbc.xml.XMLDriver2();
		new velvinex.jdbc.dbf.DBFDriver2();
		new velvinex.jdbc.csv.CsvDriver2();
	}

	/**
	 * Name-less constructor. The entry points use it to create a fresh helper instance that runs
	 * scenarios; an instance built this way is not meant to be run by JUnit itself.
	 */
	public ConcurrencyTests() {
	}

	public ConcurrencyTests(String testName) {
		super(testName);
	}

	/**
	 * Runs eight writer threads on one connection, four per table, each with its own SQL. The
	 * update thread of each table rewrites the rows that the third insert thread ("thread c" or
	 * "thread c2") writes. After all threads finish, it dumps each table twice: once as the
	 * connection currently sees it, and once after DROP ... FROM CACHE. The resulting
	 * concurrInCache*.txt and concurrInFile*.txt files can then be compared. Nothing is asserted
	 * here.
	 */
	public void testUpdateTable(String url) throws Exception {
		long testStart = System.currentTimeMillis();

		Connection c = DriverManager.getConnection(url);

		Statement st = c.createStatement();
		// Both tables are emptied and dropped from the cache before any thread starts, so every
		// run begins from an empty table instead of rows left by a previous run.
		st.execute("DELETE FROM \"concurr.txt\"");
		st.execute("DELETE FROM \"concurr2.txt\"");
		st.execute("DROP TABLE \"concurr.txt\" FROM CACHE");
		st.execute("DROP TABLE \"concurr2.txt\" FROM CACHE");

		SingleUpdateSQLThread thread1 = new SingleUpdateSQLThread(c, "thread a","INSERT INTO \"concurr.txt\"(thread, rowindex) VALUES(%thread, %count)", 100, 0, 0);
		SingleUpdateSQLThread thread2 = new SingleUpdateSQLThread(c, "thread b","INSERT INTO \"concurr.txt\"(thread, rowindex) VALUES(%thread, %count)", 100, 0, 0);
		SingleUpdateSQLThread thread3 = new SingleUpdateSQLThread(c, "thread c","INSERT INTO \"concurr.txt\"(thread, rowindex) VALUES(%thread, %count)", 100, 150, 0);
		SingleUpdateSQLThread thread4 = new SingleUpdateSQLThread(c, "thread update","UPDATE \"concurr.txt\" SET thread='updated' WHERE thread='thread c'", 5, 250, 250);

		SingleUpdateSQLThread thread12 = new SingleUpdateSQLThread(c, "thread a2","INSERT INTO \"concurr2.txt\"(thread, rowindex) VALUES(%thread, %count)", 100, 0, 0);
		SingleUpdateSQLThread thread22 = new SingleUpdateSQLThread(c, "thread b2","INSERT INTO \"concurr2.txt\"(thread, rowindex) VALUES(%thread, %count)", 100, 0, 0);
		SingleUpdateSQLThread thread32 = new SingleUpdateSQLThread(c, "thread c2","INSERT INTO \"concurr2.txt\"(thread, rowindex) VALUES(%thread, %count)", 100, 100, 0);
		SingleUpdateSQLThread thread42 = new SingleUpdateSQLThread(c, "thread update2","UPDATE \"concurr2.txt\" SET thread='updated' WHERE thread='thread c2'", 5, 450, 250);

		// All eight threads start before any join, so the writes to both tables overlap in time.
		thread1.start();
		thread2.start();
		thread3.start();
		thread4.start();
		thread12.start();
		thread22.start();
		thread32.start();
		thread42.start();

		// Each join blocks until that thread ends, so after this sequence every thread has
		// finished, whatever order they actually completed in. Only then is it valid to read the
		// tables and close the connection.
		thread1.join();
		thread2.join();
		thread3.join();
		thread4.join();
		thread12.join();
		thread22.join();
		thread32.join();
		thread42.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart) + "\n");

		// The Statement created before the threads started is reused for the result dumps once
		// every writer has joined.
		PrintStream cacheStream = new PrintStream(new FileOutputStream(outputDir + "concurrInCache.txt"));
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr.txt\" ORDER by rowindex, thread", cacheStream);
		cacheStream.close();

		PrintStream cacheStream2 = new PrintStream(new FileOutputStream(outputDir + "concurrInCache2.txt"));
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr2.txt\" ORDER by rowindex, thread", cacheStream2);
		cacheStream2.close();

		PrintStream fileStream = new PrintStream(new FileOutputStream(outputDir + "concurrInFile.txt"));
		// The cache drop sits between the two dumps of concurr.txt. The second SELECT therefore
		// runs after the cached table is discarded, unlike the first dump, which runs before the
		// drop. Moving this line after the SELECT would make both dumps identical by construction.
		st.execute("DROP TABLE \"concurr.txt\" FROM CACHE");
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr.txt\" ORDER by rowindex, thread", fileStream);
		fileStream.close();

		PrintStream fileStream2 = new PrintStream(new FileOutputStream(outputDir + "concurrInFile2.txt"));
		st.execute("DROP TABLE \"concurr2.txt\" FROM CACHE");
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr2.txt\" ORDER by rowindex, thread", fileStream2);
		fileStream2.close();

		st.close();
		c.close();
	}

	/**
	 * Same scenario as testUpdateTable, but each worker uses a parameterised statement with its
	 * values passed as an Object array. The "%thread" and "%count" tokens move from the SQL text
	 * into the parameter array, and the update's WHERE value is the literal "thread c" or "thread
	 * c2". It writes to the same four output file names, so whichever of the two methods runs last
	 * leaves its dumps on disk.
	 */
	public void testPreparedUpdateTable(String url) throws Exception {
		long testStart = System.currentTimeMillis();

		Connection c = DriverManager.getConnection(url);

		Statement st = c.createStatement();
		st.execute("DELETE FROM \"concurr.txt\"");
		st.execute("DELETE FROM \"concurr2.txt\"");
		// The cache is cleared after the DELETEs for the same reason as in testUpdateTable: the
		// workers must start from an empty table.
		st.execute("DROP TABLE \"concurr.txt\" FROM CACHE");
		st.execute("DROP TABLE \"concurr2.txt\" FROM CACHE");

		SinglePreparedUpdateSQLThread thread1 = new SinglePreparedUpdateSQLThread(c, "thread a","INSERT INTO \"concurr.txt\"(thread, rowindex) VALUES(?, ?)", 100, 0, 0, new Object[]{"%thread", "%count"});
		SinglePreparedUpdateSQLThread thread2 = new SinglePreparedUpdateSQLThread(c, "thread b","INSERT INTO \"concurr.txt\"(thread, rowindex) VALUES(?, ?)", 100, 0, 0, new Object[]{"%thread", "%count"});
		SinglePreparedUpdateSQLThread thread3 = new SinglePreparedUpdateSQLThread(c, "thread c","INSERT INTO \"concurr.txt\"(thread, rowindex) VALUES(?, ?)", 100, 150, 0, new Object[]{"%thread", "%count"});
		SinglePreparedUpdateSQLThread thread4 = new SinglePreparedUpdateSQLThread(c, "thread update","UPDATE \"concurr.txt\" SET thread='updated' WHERE thread=?", 5, 250, 250, new Object[]{"thread c"});

		SinglePreparedUpdateSQLThread thread12 = new SinglePreparedUpdateSQLThread(c, "thread a2","INSERT INTO \"concurr2.txt\"(thread, rowindex) VALUES(?, ?)", 100, 0, 0, new Object[]{"%thread", "%count"});
		SinglePreparedUpdateSQLThread thread22 = new SinglePreparedUpdateSQLThread(c, "thread b2","INSERT INTO \"concurr2.txt\"(thread, rowindex) VALUES(?, ?)", 100, 0, 0, new Object[]{"%thread", "%count"});
		SinglePreparedUpdateSQLThread thread32 = new SinglePreparedUpdateSQLThread(c, "thread c2","INSERT INTO \"concurr2.txt\"(thread, rowindex) VALUES(?, ?)", 100, 100, 0, new Object[]{"%thread", "%count"});
		SinglePreparedUpdateSQLThread thread42 = new SinglePreparedUpdateSQLThread(c, "thread update2","UPDATE \"concurr2.txt\" SET thread='updated' WHERE thread=?", 5, 450, 250, new Object[]{"thread c2"});

		thread1.start();
		thread2.start();
		thread3.start();
		thread4.start();
		thread12.start();
		thread22.start();
		thread32.start();
		thread42.start();

		thread1.join();
		thread2.join();
		thread3.join();
		thread4.join();
		thread12.join();
		thread22.join();
		thread32.join();
		thread42.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart) + "\n");

		PrintStream cacheStream = new PrintStream(new FileOutputStream(outputDir + "concurrInCache.txt"));
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr.txt\" ORDER by rowindex, thread", cacheStream);
		cacheStream.close();

		PrintStream cacheStream2 = new PrintStream(new FileOutputStream(outputDir + "concurrInCache2.txt"));
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr2.txt\" ORDER by rowindex, thread", cacheStream2);
		cacheStream2.close();

		PrintStream fileStream = new PrintStream(new FileOutputStream(outputDir + "concurrInFile.txt"));
		st.execute("DROP TABLE \"concurr.txt\" FROM CACHE");
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr.txt\" ORDER by rowindex, thread", fileStream);
		fileStream.close();

		PrintStream fileStream2 = new PrintStream(new FileOutputStream(outputDir + "concurrInFile2.txt"));
		st.execute("DROP TABLE \"concurr2.txt\" FROM CACHE");
		TestUtils.printQueryOut(st, "SELECT * FROM \"concurr2.txt\" ORDER by rowindex, thread", fileStream2);
		fileStream2.close();

		st.close();
		c.close();
	}

	/**
	 * Pairs one reader thread, which repeats SELECT * on test.txt, with a thread that issues
	 * RELOAD TABLE on the same table over the same connection. The timing is only printed; this
	 * method does not call checkThreadExceptions.
	 */
	public void testConcurrentReloadingTable(String url) throws Exception {
		long testStart = System.currentTimeMillis();
		PrintStream printStream = new PrintStream(new FileOutputStream(outputDir + "testConcurrentReloadingTable.txt"));

		Connection c = DriverManager.getConnection(url);
		MultipleReadSQLTestThread thread1 = new MultipleReadSQLTestThread(c, "thread read", "SELECT * FROM \"test.txt\"", 50, 0, 20);
		SingleUpdateSQLThread thread2 = new SingleUpdateSQLThread(c, "thread reload", "RELOAD TABLE \"test.txt\"", 4, 500, 10);

		thread1.start();
		thread2.start();

		thread1.join();
		thread2.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart));

		c.close();
		printStream.close();
	}

	/**
	 * Same pairing as testConcurrentReloadingTable, except that the second thread drops test.txt
	 * from the cache instead of reloading it, while the reader keeps querying it.
	 */
	public void testConcurrentDropingTableFromCache(String url) throws Exception {
		long testStart = System.currentTimeMillis();
		PrintStream printStream = new PrintStream(new FileOutputStream(outputDir + "testConcurrentDropingTableFromCache.txt"));

		Connection c = DriverManager.getConnection(url);
		MultipleReadSQLTestThread thread1 = new MultipleReadSQLTestThread(c, "thread read", "SELECT * FROM \"test.txt\"", 50, 0, 20);
		SingleUpdateSQLThread thread2 = new SingleUpdateSQLThread(c, "thread drop", "DROP TABLE \"test.txt\" FROM CACHE", 4, 500, 10);

		thread1.start();
		thread2.start();

		thread1.join();
		thread2.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart));

		c.close();
		printStream.close();
	}

	/**
	 * One thread repeatedly runs a three-table join (prices, regions, products) that formats dates
	 * with FORMATDATETIME. A second thread issues RELOAD CACHE against the same connection. Unlike
	 * the two methods above, this one ends with checkThreadExceptions, so any error recorded by
	 * either thread fails the test.
	 */
	public void testConcurrentReloadingCache(String url) throws Exception {
		System.out.println("test name: testConcurrentReloadingCache");
		long testStart = System.currentTimeMillis();

		Connection c = DriverManager.getConnection(url);
		MultipleReadSQLTestThread thread1 = new MultipleReadSQLTestThread(c, "thread read",
				"SELECT  prod.description AS product,\n" +
				"\tregs.regionname AS region, \n" +
				"\tminprice AS \"Min Price\", \n" +
				"\tstdprice AS \"Standard Price\", \n" +
				"\tFORMATDATETIME(startdate, 'dd MMMMM yyyy' ) AS \"Start Date\", \n" +
				"\tFORMATDATETIME(enddate, 'dd MMMMM yyyy') AS \"End Date\" \n" +
				"FROM prices ps JOIN regions regs \n" +
				"\tON ps.regionid = regs.id \n" +
				"\tJOIN products prod \n" +
				"\tON prod.prodid = ps.prodid \n" +
				"ORDER BY product, region"

				, 50, 0, 20);
		SingleUpdateSQLThread thread2 = new SingleUpdateSQLThread(c, "thread reload", "RELOAD CACHE", 3, 100, 200);

		thread1.start();
		thread2.start();

		thread1.join();
		thread2.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart));

		c.close();
		// Exceptions are checked after the connection is closed. The threads have already joined,
		// so their error lists are final, and closing first means the connection is released even
		// when the assertion fails.
		checkThreadExceptions(new TestThread[]{thread1, thread2});
	}


	/**
	 * Runs the caller-supplied SQL from a single reader thread and reports the elapsed time. It
	 * acts as a single-thread baseline for the concurrent reading scenarios.
	 */
	public void testMultipleReadSameTable(String url, String sql) throws Exception {
		long testStart = System.currentTimeMillis();
		PrintStream printStream = new PrintStream(new FileOutputStream(outputDir + "testMultipleReadSameTable.txt"));

		Connection c = DriverManager.getConnection(url);
		MultipleReadSQLTestThread thread = new MultipleReadSQLTestThread(c, "thread a", sql, 50, 0, 10);
		thread.start();
		thread.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart));

		c.close();
		printStream.close();
	}

	/**
	 * Five prepared readers, each bound to a different table (test.txt to test5.txt) with its own
	 * int_col value, share one connection. Its output file name is the same as in
	 * testMultipleReadDifferentTables.
	 */
	public void testMultiplePreparedReadDifferentTables(String url) throws Exception {
		long testStart = System.currentTimeMillis();
		PrintStream printStream = new PrintStream(new FileOutputStream(outputDir + "testMultipleReadDifferentTables.txt"));

		Connection c = DriverManager.getConnection(url);
		MultiplePreparedReadSQLTestThread thread1 = new MultiplePreparedReadSQLTestThread(c, "thread a", "SELECT * FROM \"test.txt\" WHERE int_col=?", 5, 0, 10, new Object[]{123});
		MultiplePreparedReadSQLTestThread thread2 = new MultiplePreparedReadSQLTestThread(c, "thread b", "SELECT * FROM \"test2.txt\" WHERE int_col=?", 5, 0, 50, new Object[]{523});
		MultiplePreparedReadSQLTestThread thread3 = new MultiplePreparedReadSQLTestThread(c, "thread c", "SELECT * FROM \"test3.txt\" WHERE int_col=?", 5, 0, 100, new Object[]{70110});
		MultiplePreparedReadSQLTestThread thread4 = new MultiplePreparedReadSQLTestThread(c, "thread d", "SELECT * FROM \"test4.txt\" WHERE int_col=?", 5, 0, 30, new Object[]{50100});
		MultiplePreparedReadSQLTestThread thread5 = new MultiplePreparedReadSQLTestThread(c, "thread e", "SELECT * FROM \"test5.txt\" WHERE int_col=?", 5, 0, 0, new Object[]{80000});

		thread1.start();
		thread2.start();
		thread3.start();
		thread4.start();
		thread5.start();

		thread1.join();
		thread2.join();
		thread3.join();
		thread4.join();
		thread5.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart));

		c.close();
		printStream.close();
	}

	/**
	 * Eight readers share one connection. Five run plain SELECT * on test.txt to test5.txt, and
	 * three run prepared queries on test3 to test5. Those three tables are therefore read both
	 * ways at the same time.
	 */
	public void testMultipleReadDifferentTables(String url) throws Exception {
		long testStart = System.currentTimeMillis();
		PrintStream printStream = new PrintStream(new FileOutputStream(outputDir + "testMultipleReadDifferentTables.txt"));

		Connection c = DriverManager.getConnection(url);
		MultipleReadSQLTestThread thread1 = new MultipleReadSQLTestThread(c, "thread a", "SELECT * FROM \"test.txt\"", 10, 0, 10);
		MultipleReadSQLTestThread thread2 = new MultipleReadSQLTestThread(c, "thread b", "SELECT * FROM \"test2.txt\"", 10, 0, 50);
		MultipleReadSQLTestThread thread3 = new MultipleReadSQLTestThread(c, "thread c", "SELECT * FROM \"test3.txt\"", 10, 0, 100);
		MultipleReadSQLTestThread thread4 = new MultipleReadSQLTestThread(c, "thread d", "SELECT * FROM \"test4.txt\"", 10, 0, 30);
		MultipleReadSQLTestThread thread5 = new MultipleReadSQLTestThread(c, "thread e", "SELECT * FROM \"test5.txt\"", 10, 0, 0);
		MultiplePreparedReadSQLTestThread thread6 = new MultiplePreparedReadSQLTestThread(c, "thread prep_a", "SELECT * FROM \"test3.txt\" WHERE int_col=?", 10, 0, 100, new Object[]{70110});
		MultiplePreparedReadSQLTestThread thread7 = new MultiplePreparedReadSQLTestThread(c, "thread prep_b", "SELECT * FROM \"test4.txt\" WHERE int_col=?", 10, 0, 30, new Object[]{50100});
		MultiplePreparedReadSQLTestThread thread8 = new MultiplePreparedReadSQLTestThread(c, "thread prep_c", "SELECT * FROM \"test5.txt\" WHERE int_col=?", 10, 0, 0, new Object[]{80000});

		thread1.start();
		thread2.start();
		thread3.start();
		thread4.start();
		thread5.start();
		thread6.start();
		thread7.start();
		thread8.start();

		thread1.join();
		thread2.join();
		thread3.join();
		thread4.join();
		thread5.join();
		thread6.join();
		thread7.join();
		thread8.join();

		System.out.println("Test time = " + (System.currentTimeMillis() - testStart));

		c.close();
		printStream.close();
	}

	/**
	 * Opens its own connection, delegates to the Connection overload, and closes the connection in
	 * finally. The connection is released even when a thread fails and checkThreadExceptions
	 * throws.
	 */
	public void testMultipleReadingTables(String url, final String[] statements, int count, int sleep, boolean output) throws Exception {
		Connection c = DriverManager.getConnection(url);
		try {
			testMultipleReadingTables(c, statements, count, sleep, output);
		} finally {
			c.close();
		}
	}

	/**
	 * Convenience overload that passes 10 as the sleep argument. Otherwise it behaves like the
	 * overload above.
	 */
	public void testMultipleReadingTables(String url, final String[] statements, int count, boolean output) throws Exception {
		Connection c = DriverManager.getConnection(url);
		try {
			testMultipleReadingTables(c, statements, count, 10, output);
		} finally {
			c.close();
		}
	}

	/**
	 * Creates one MultipleReadSQLTestThread per statement, all sharing connection c, then joins
	 * them all and checks their recorded exceptions. It never closes c; the caller owns it. An
	 * empty statements array creates no threads, and the method returns without failing.
	 */
	public void testMultipleReadingTables(Connection c, final String[] statements, int count, int sleep, boolean output) throws Exception {
		if (output)
			System.out.println("test name: testMultipleReadDifferentTables");
		long testStart = System.currentTimeMillis();

		TestThread[] threads = new TestThread[statements.length];
		for (int n = 0; n < statements.length; n++) {
			// The threads are named threadA, threadB and so on. More than 26 statements would
			// continue past 'Z' into punctuation characters.
			threads[n] = new MultipleReadSQLTestThread(c, "thread" + (char)('A' + n), statements[n], count, 0, sleep);
			// Each thread starts as soon as it is built, so earlier threads are already querying
			// while later ones are still being created.
			threads[n].start();
		}
		for (TestThread th: threads)
			th.join();

		if (output)
			System.out.println("Test time = " + (System.currentTimeMillis() - testStart));

		// Assertions only happen after every join. A failure in an early thread therefore cannot
		// leave later threads running against a connection that the caller is about to close.
		checkThreadExceptions(threads);
	}

	/**
	 * Adapts a List of statements to the array overload; the list's order decides which thread
	 * (threadA, threadB, …) gets which statement.
	 */
	public void testMultipleWritingTables(String url, final List<String> statements, int count) throws Exception {
		testMultipleWritingTables(url, statements.toArray(new String[statements.size()]), count);
	}

	/**
	 * Starts one SingleUpdateSQLThread per statement on a shared connection, passing count and 10
	 * as the remaining arguments. It closes the connection once all threads have joined, then
	 * fails if any thread recorded an exception. For example, the DBF path supplies 15 statements,
	 * which become threads threadA through threadO.
	 */
	public void testMultipleWritingTables(String url, String[] statements, int count) throws Exception {
		Connection c = DriverManager.getConnection(url);

		TestThread[] threads = new TestThread[statements.length];
		for (int n = 0; n < statements.length; n++) {
			threads[n] = new SingleUpdateSQLThread(c, "thread" + (char)('A' + n), statements[n], count, 0, 10);
			threads[n].start();
		}
		for (TestThread th: threads)
			th.join();

		c.close();
		checkThreadExceptions(threads);
	}

	/**
	 * Reports only the first thread with errors, because Assert.fail throws AssertionFailedError
	 * and stops the loop. Example: if threadB recorded two exceptions, the message is "2 error(s)
	 * in thread threadB" and any later threads go unchecked.
	 */
	private void checkThreadExceptions(TestThread... threads) {
		for (TestThread th: threads)
			if (th.wasException()) {
				Assert.fail(th.getExceptions().size() + " error(s) in thread " + th.getName());
			}
	}

	/**
	 * Builds the suite explicitly instead of by reflection. Each name given to the
	 * ConcurrencyTests constructor must match a public no-argument method, because JUnit 3 looks
	 * up the method to run by that name.
	 */
	public static Test suite() {
		// Driver initialization
		new MDBDriver2();
		new XMLDriver2();
		new DBFDriver2();
		new CsvDriver2();

		TestSuite testSuite = new TestSuite();

        testSuite.addTest(new ConcurrencyTests("testConcurrentCSV"));

        testSuite.addTest(new ConcurrencyTests("testConcurrentXML"));

        testSuite.addTest(new ConcurrencyTests("testConcurrentDBF"));

        testSuite.addTest(new ConcurrencyTests("testConcurrentMDB"));

		return testSuite;
	}

	/**
	 * CSV entry point. It runs the CSV insert scenario from a fresh helper instance.
	 */
	public void testConcurrentCSV() throws Exception {
		System.out.println("\n---testing StelsCSV---");
		ConcurrencyTests test = new ConcurrencyTests();

		System.out.println("testing inserting to CSV tables");
		test.insertIntoCsvTables();
	}

	public void testConcurrentDBF() throws Exception {
		System.out.println("\n---testing StelsDBF---");
		ConcurrencyTests test = new ConcurrencyTests();

		// threadCnt sets how many table copies are made. insertIntoDbfTables adds three statements
		// per copy, so 5 gives 15 writer threads, each constructed with queryCnt 50.
		final int threadCnt = 5;
		final int queryCnt = 50;

		System.out.println("testing inserting to DBF tables");
		test.insertIntoDbfTables(threadCnt, queryCnt);

		System.out.println("testing inserting to VFP tables");
		test.insertIntoVfpTables(threadCnt, queryCnt);
	}

	/**
	 * Copies the template h2_test.bak into h2_test0.txt to h2_test4.txt before every run, so each
	 * run starts from the same content. Each of the five threads then targets its own copy, which
	 * tests concurrent writes to different tables through one connection rather than contention on
	 * a single table.
	 */
	private void insertIntoCsvTables() throws Exception {
		final int threadCnt = 5;
		String[] tasks = new String[threadCnt];
		for (int n = 0; n < threadCnt; n++) {

			FileUtils.copyFile("csvfiles/concurr/h2_test.bak",
							   "csvfiles/concurr/h2_test" + n + ".txt");
			tasks[n] = "INSERT INTO h2_test" + n + "(int_col, str_col, float_col, date_col, " +
															   "time_col, ts_col, int_col2, long_col, double_col, dec_col) " +
				 "VALUES(120,'string new',12.5," +
				 "PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm')," +
				 "PARSEDATETIME('12:05:2003 22:35','dd:MM:yyyy hh:mm')," +
				 "PARSEDATETIME('01:12:2012 21:35','dd:MM:yyyy hh:mm')," +
				 " 150, 15000, 15000.12, 1234567890.12)";
		}

		// The connection URL names the directory that holds the copied tables and adds a locale
		// option, so the date and number literals in the INSERT are read the same way on every
		// machine.
		testMultipleWritingTables("jdbc:velvinex:csv:csvfiles/concurr" +
								  "?locale=en_EN",
								  tasks, 50);
	}

	/**
	 * Copies concurr.bak into concurr0.xml to concurr4.xml and builds one INSERT per copy. The URL
	 * points at xml_schema.xml and carries readAPI as a query option. Because the copies are
	 * refreshed on every call, the NUX run in testConcurrentXML does not see the rows inserted by
	 * the SAX run before it.
	 */
	private void insertIntoXmlTables(String readAPI) throws Exception {
		final int threadCnt = 5;
		String[] tasks = new String[threadCnt];
		for (int n = 0; n < threadCnt; n++) {

			FileUtils.copyFile("xmlfiles/concurr/concurr.bak", "xmlfiles/concurr/concurr" + n + ".xml");
			tasks[n] = "INSERT INTO \"concurr" + n + ".xml\"(int_attr, str_attr, int_col, " +
					 "float_col, double_col, long_col, str_col, date_col, dec_col, bool_col) " +
					 "VALUES(111,'string attr',111,11.15,20.27,1234567890,'string row'," +
							"PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'),235.87,true)";
		}

		testMultipleWritingTables("jdbc:velvinex:xml:xmlfiles/concurr/xml_schema.xml" +
				"?readAPI=" + readAPI,
				tasks, 50);
	}

	/**
	 * For each table index it copies both the .dbf template and its .dbt template, so each table
	 * copy has a matching file pair. It adds three INSERTs per table that differ only in int_col
	 * (111, 222, 333). With tables = 5 this gives 15 statements, so three threads write to each
	 * table at the same time.
	 */
	private void insertIntoDbfTables(final int tables, final int count) throws Exception {

		List<String> statements = new ArrayList<String>();
		for (int n = 0; n < tables; n++) {
			FileUtils.copyFile("dbffiles/concurr/dbf3_concurr.bak",
							   "dbffiles/concurr/dbf3_concurr" + n + ".dbf");
			FileUtils.copyFile("dbffiles/concurr/dbf3_concurr.dbt.bak",
							   "dbffiles/concurr/dbf3_concurr" + n + ".dbt");
			statements.add(
				"INSERT INTO dbf3_concurr" + n + "(int_col, long_col, str_col, " +
										  "memo_col, date_col, bool_col, float_col) " +
				"VALUES(111,1111111,'row','memo value'," +
				"PARSEDATETIME('01:12:2002','dd:MM:yyyy')," +
				"true,-527.15)");
			statements.add(
				"INSERT INTO dbf3_concurr" + n + "(int_col, long_col, str_col, " +
										  "memo_col, date_col, bool_col, float_col) " +
				"VALUES(222,1111111,'row','memo value'," +
				"PARSEDATETIME('01:12:2002','dd:MM:yyyy')," +
				"true,-527.15)");
			statements.add(
				"INSERT INTO dbf3_concurr" + n + "(int_col, long_col, str_col, " +
										  "memo_col, date_col, bool_col, float_col) " +
				"VALUES(333,1111111,'row','memo value'," +
				"PARSEDATETIME('01:12:2002','dd:MM:yyyy')," +
				"true,-527.15)");
		}

		testMultipleWritingTables("jdbc:velvinex:dbf:dbffiles/concurr", statements, count);
	}

	/**
	 * VFP counterpart of insertIntoDbfTables: the .dbf is copied together with a .fpt file, and
	 * the INSERTs also fill datet_col, curr_col and double_col. The connection URL is the same DBF
	 * directory URL, so both kinds of table are reached through the one DBF driver.
	 */
	private void insertIntoVfpTables(final int tables, final int count) throws Exception {
		List<String> statements = new ArrayList<String>();
		for (int n = 0; n < tables; n++) {
			FileUtils.copyFile("dbffiles/concurr/vfp_concurr.bak",
							   "dbffiles/concurr/vfp_concurr" + n + ".dbf");
			FileUtils.copyFile("dbffiles/concurr/vfp_concurr.fpt.bak",
							   "dbffiles/concurr/vfp_concurr" + n + ".fpt");
			statements.add(
				"INSERT INTO vfp_concurr" + n + "(int_col, long_col, str_col, " +
											"memo_col, datet_col, date_col, bool_col, float_col, curr_col, double_col) " +
				"VALUES(111,1111111,'row','memo value',PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm')," +
				"PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'),true,-527.15,-527.15,-527.15)");
			statements.add(
				"INSERT INTO vfp_concurr" + n + "(int_col, long_col, str_col, " +
											"memo_col, datet_col, date_col, bool_col, float_col, curr_col, double_col) " +
				"VALUES(222,1111111,'row','memo value',PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm')," +
				"PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'),true,-527.15,-527.15,-527.15)");
			statements.add(
				"INSERT INTO vfp_concurr" + n + "(int_col, long_col, str_col, " +
											"memo_col, datet_col, date_col, bool_col, float_col, curr_col, double_col) " +
				"VALUES(333,1111111,'row','memo value',PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm')," +
				"PARSEDATETIME('01:12:2002 20:35','dd:MM:yyyy hh:mm'),true,-527.15,-527.15,-527.15)");
		}

		testMultipleWritingTables("jdbc:velvinex:dbf:dbffiles/concurr", statements, count);
	}

	/**
	 * XML entry point. It first runs concurrent reads over three tables of a mindmap document (10
	 * as count), then repeats the insert scenario with readAPI set to SAX and then to NUX.
	 */
	public void testConcurrentXML() throws Exception {
		System.out.println("\n---testing StelsXML---");
		ConcurrencyTests test = new ConcurrencyTests();

		System.out.println("testing reading XML tables");
		test.testMultipleReadingTables("jdbc:velvinex:xml:xmlfiles/user/mindmap-stels-xpath.xml", new String[]{
				"select * from sectiontopic",
				"select * from rootchapter",
				"select * from chaptersection"
			}, 10, true);

		System.out.println("testing inserting to XML tables via SAX");
		test.insertIntoXmlTables("SAX");

		System.out.println("testing inserting to XML tables via NUX");
		test.insertIntoXmlTables("NUX");
	}

	/**
	 * MDB entry point. It runs the cache-reload scenario and the read scenario against
	 * template.mdb, then two write scenarios against copies of it, so the template itself is never
	 * written. The first write run spreads three threads over three tables (test, test2, test3).
	 * The second puts all three threads on table test, which adds same-table contention.
	 */
	public void testConcurrentMDB() throws Exception {
		System.out.println("\n---testing StelsMDB---");
		ConcurrencyTests test = new ConcurrencyTests();

		test.testConcurrentReloadingCache("jdbc:velvinex:mdb:mdbfiles/concurr/template.mdb");

		test.testMultipleReadingTables("jdbc:velvinex:mdb:mdbfiles/concurr/template.mdb", new String[]{
				"select * from regions",
				"select * from products",
				"select * from prices"
			}, 5, true);

		System.out.println("testing inserting to MDB tables");
		FileUtils.copyFile("mdbfiles/concurr/template.mdb", "mdbfiles/concurr/write.mdb");
		// The trailing comma in the array initialiser is legal Java and adds no element, so three
		// threads are started.
		test.testMultipleWritingTables("jdbc:velvinex:mdb:mdbfiles/concurr/write.mdb", new String[]{
			"insert into test(str) values('string 1')",
			"insert into test2(str) values('string 2')",
			"insert into test3(str) values('string 3')",
		}, 40);

		System.out.println("testing inserting to MDB tables 2");
		FileUtils.copyFile("mdbfiles/concurr/template.mdb", "mdbfiles/concurr/write2.mdb");
		test.testMultipleWritingTables("jdbc:velvinex:mdb:mdbfiles/concurr/write2.mdb", new String[]{
			"insert into test(str) values('string 1')",
			"insert into test(str) values('string 2')",
			"insert into test(str) values('string 3')",
		}, 40);
	}

	/**
	 * Command-line entry point for running only the XML scenario outside JUnit, with detailed
	 * logging. Any exception is printed instead of rethrown, so the process exits normally even on
	 * failure.
	 */
	public static void main(String args[]) {
		try {
			// debugMode is set before the drivers are instantiated and the scenario runs, so it is
			// already in effect for all of them.
			LogUtils.debugMode = true;

			Properties logProperties = new Properties();
			logProperties.put("log4j.appender.STDOUT", "org.apache.log4j.ConsoleAppender");
			logProperties.put("log4j.appender.STDOUT.layout", "org.apache.log4j.PatternLayout");
			logProperties.put("log4j.appender.STDOUT.layout.conversionPattern", "%d{ABSOLUTE} VELVINEX %5p %t - %m%n");

			logProperties.put("log4j.appender.STDOUT2", "org.apache.log4j.ConsoleAppender");
			logProperties.put("log4j.appender.STDOUT2.layout", "org.apache.log4j.PatternLayout");
			// A second console appender with a THREAD prefix separates test-thread log lines from
			// driver lines, which use the VELVINEX prefix.
			logProperties.put("log4j.appender.STDOUT2.layout.conversionPattern", "%d{ABSOLUTE} THREAD %5p %t - %m%n");

			logProperties.put("log4j.appender.FILE", "org.apache.log4j.FileAppender");
			logProperties.put("log4j.appender.FILE.file", "debug/csv/debug.txt");
		    logProperties.put("log4j.appender.FILE.layout", "org.apache.log4j.PatternLayout");
		    logProperties.put("log4j.appender.FILE.layout.conversionPattern", "%d{ABSOLUTE} %5p %t - %m%n");

		    // Routes TRACE-level output to separate console appenders: driver packages under
		    // velvinex go to STDOUT, and the test package Test.concurr goes to STDOUT2.
		    logProperties.put("log4j.category.velvinex", "TRACE, STDOUT");
		    logProperties.put("log4j.category.Test.concurr", "TRACE, STDOUT2");
			PropertyConfigurator.configure(logProperties);

			// Same driver instantiation as in runBeforeClass and suite(), so each driver class has
			// loaded before any getConnection call.
			new velvinex.jdbc.mdb.MDBDriver2();
			new velvinex.jdbc.xml.XMLDriver2();
			new velvinex.jdbc.dbf.DBFDriver2();
			new velvinex.jdbc.csv.CsvDriver2();

			// Runs testConcurrentXML on a fresh instance; no other scenario runs from main.
			new ConcurrencyTests().testConcurrentXML();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
