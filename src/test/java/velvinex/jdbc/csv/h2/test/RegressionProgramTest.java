/*
 * Runs TestStelsCSV cases in two ways. The first runs testSQL alone in a child JVM started in an
 * empty temporary folder, and expects exit status 1. The second runs several cases in this JVM and
 * checks after each that no descriptor stays open on drivertest_h2, then restores the files those
 * cases rewrite.
 */
package velvinex.jdbc.csv.h2.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static velvinex.jdbc.csv.CsvTestSupport.newConnectionNumber;
import static velvinex.jdbc.csv.CsvTestSupport.openSince;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import velvinex.jdbc.csv.CsvDriver2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The regression program's tests, run in testdata/ as the README runs the program. */
public class RegressionProgramTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aTestThatThrowsIsReportedAsFailed() throws Exception {
        // A folder without the fixtures: testSQL's first query fails.
        new File(folder.getRoot(), "drivertest_h2").mkdir();
        File output = new File(folder.getRoot(), "output.txt");
        // The child uses the same java and class path as this JVM, and jdbc.drivers makes
        // DriverManager load CsvDriver2 in it.
        Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djdbc.drivers=" + CsvDriver2.class.getName(),
                "junit.textui.TestRunner", "-m", TestStelsCSV.class.getName() + ".testSQL")
                .directory(folder.getRoot()).redirectErrorStream(true).redirectOutput(output).start();
        // Output goes to a file rather than a pipe, so waitFor can't block on a full pipe.
        int status = run.waitFor();
        // The child's output is the assertion message, so a wrong status shows what the child
        // printed.
        assertEquals(new String(Files.readAllBytes(output.toPath()), "UTF-8"), 1, status);
    }

    @Test
    public void testsCloseTheirOutputAndConnections() throws Exception {
        int first = newConnectionNumber();
        String[] names = {"testRegex", "testH2Package", "testBOM", "testIdentity", "testShutdownSingletonConnection",
                "testEOL", "testPrimaryKey"};
        // What the program's own runs left, put back afterwards: the output of testIdentity names
        // its connection, and it moves its table's entry to the end of the schema file.
        Map<Path, byte[]> before = new HashMap<Path, byte[]>();
        Path schema = Paths.get("csvfiles/schema.xml");
        before.put(schema, Files.readAllBytes(schema));
        for (String name : names) {
            Path output = Paths.get("drivertest_h2", name + ".txt");
            // null marks a file that did not exist, so the restore deletes it.
            before.put(output, Files.exists(output) ? Files.readAllBytes(output) : null);
        }
        try {
            for (String name : names) {
                assertTrue(name, junit.textui.TestRunner.run(new TestStelsCSV(name)).wasSuccessful());
                // Each entry of /proc/self/fd (Linux) links to what one of this process's
                // descriptors has open, so a target under drivertest_h2 is a file a case left
                // open.
                for (File fd : new File("/proc/self/fd").listFiles()) {
                    assertFalse(fd.getCanonicalPath(), fd.getCanonicalPath().contains("drivertest_h2"));
                }
            }
        } finally {
            // This runs even when an assertion fails, and Files.write replaces the whole old
            // content.
            for (Map.Entry<Path, byte[]> file : before.entrySet()) {
                if (file.getValue() == null) {
                    Files.deleteIfExists(file.getKey());
                } else {
                    Files.write(file.getKey(), file.getValue());
                }
            }
        }
        assertEquals(0, openSince(first));
    }
}
