/*
 * Prepares Android library archives for a plain Java build, run as a single-file program with one
 * of two subcommands. unpack writes the build-relevant entries of each .aar into its own folder
 * under the extract dir, and flattens the classes of its jars into one shared classes dir. aapt
 * then reads those folders. It adds each non-empty res dir as a resource source and each library's
 * manifest package to the packages R.java is generated for, so it expects an earlier unpack over
 * the same extract dir. Every zip write goes through copyEntry, and both steps clear their output
 * tree with deleteTree before writing.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper run by Maven (java build/AarTool.java ...), JDK 11+ single-file source launch.
 *
 *   unpack <aar-files-dir> <extract-dir> <classes-dir>
 *       every *.aar: classes.jar, libs/*.jar, res/**, AndroidManifest.xml, R.txt go to
 *       extract-dir/<aar name>/; the classes of classes.jar and libs/*.jar go to classes-dir.
 *   aapt <app-manifest> <app-res> <extract-dir> <gen-dir> <resource-apk> <framework-res.apk> [packages]
 *       runs aapt (v1) over app res + every AAR res, writing R.java for the app package, for
 *       each AAR package that has resources and for the given extra packages (a:b:c), and the
 *       resource apk.
 */
public class AarTool {
    /**
     * Dispatches on the subcommand and the argument count. aapt takes an optional eighth argument,
     * which becomes an empty package list when absent; any other shape prints the usage and exits
     * with status 2.
     */
    public static void main(String[] args) throws Exception {
        if (args.length == 4 && args[0].equals("unpack")) {
            unpack(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]));
        } else if ((args.length == 7 || args.length == 8) && args[0].equals("aapt")) {
            aapt(Paths.get(args[1]), Paths.get(args[2]), Paths.get(args[3]), Paths.get(args[4]),
                    Paths.get(args[5]), args[6], args.length == 8 ? args[7] : "");
        } else {
            System.err.println("usage: unpack <aar-files-dir> <extract-dir> <classes-dir> | "
                    + "aapt <manifest> <app-res> <extract-dir> <gen-dir> <apk> <framework-res.apk> [packages]");
            System.exit(2);
        }
    }

    /**
     * classesDir is created even when there are no AARs, so later steps can rely on it existing.
     * The extract dir is wiped on each run but classesDir is not, so files from earlier runs
     * remain and same-named entries are overwritten.
     */
    static void unpack(Path aarFiles, Path extractDir, Path classesDir) throws IOException {
        Files.createDirectories(classesDir);
        // A missing source dir is not an error: the step does nothing further and prints no
        // summary.
        if (!Files.isDirectory(aarFiles)) {
            return;
        }
        deleteTree(extractDir);
        int n = 0;
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(aarFiles, "*.aar")) {
            for (Path aar : aars) {
                // Only a trailing .aar is cut, so lib-1.0.aar extracts to extract-dir/lib-1.0/.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path out = extractDir.resolve(name);
                Files.createDirectories(out);
                try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                        String en = e.getName();
                        // Only these entries are written: libs/a.jar is kept, while libs/x.so or
                        // jni/ entries are skipped. Directory entries are skipped because
                        // copyEntry creates parent dirs itself.
                        boolean keep = en.equals("classes.jar") || en.equals("AndroidManifest.xml")
                                || en.equals("R.txt") || en.startsWith("res/")
                                || (en.startsWith("libs/") && en.endsWith(".jar"));
                        if (keep && !e.isDirectory()) {
                            copyEntry(zin, out, en);
                        }
                    }
                }
                // classes.jar is listed unconditionally and checked for existence below, since an
                // archive may lack it. The libs jars are found on disk after extraction, not from
                // the zip entries.
                List<Path> jars = new ArrayList<>();
                jars.add(out.resolve("classes.jar"));
                Path libs = out.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                // All jars write into the same classesDir with REPLACE_EXISTING, so where two
                // carry the same path, the one extracted later wins.
                for (Path jar : jars) {
                    if (Files.exists(jar)) {
                        extractClasses(jar, classesDir);
                    }
                }
                n++;
            }
        }
        System.out.println("[AarTool] unpacked " + n + " AARs from " + aarFiles + " into " + classesDir);
    }

    /**
     * Copies every file entry of a jar into classesDir, except the jar manifest, any
     * module-info.class and signature files such as META-INF/CERT.SF or META-INF/CERT.RSA. The
     * signature pattern only matches files directly under META-INF, so META-INF/sub/x.SF and other
     * META-INF content are still copied.
     */
    static void extractClasses(Path jar, Path classesDir) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String en = e.getName();
                if (e.isDirectory() || en.equals("META-INF/MANIFEST.MF") || en.endsWith("module-info.class")
                        || en.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) {
                    continue;
                }
                copyEntry(zin, classesDir, en);
            }
        }
    }

    /**
     * Writes the current entry of the open zip stream to root/entryName. The normalized target
     * must stay under root, so an entry such as ../x or a/../../x throws an IOException instead of
     * being written outside. Files.copy takes only the current entry's bytes because
     * ZipInputStream ends each entry's data at its boundary.
     */
    static void copyEntry(InputStream in, Path root, String entryName) throws IOException {
        Path target = root.resolve(entryName).normalize();
        if (!target.startsWith(root.normalize())) {
            throw new IOException("bad zip entry " + entryName);
        }
        Files.createDirectories(target.getParent());
        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Builds a single aapt package command. -m makes package dirs under the -J dir,
     * --auto-add-overlay lets later -S dirs add resources missing from earlier ones, and -I names
     * the framework apk to compile against. App res is always the first -S, followed by the
     * library res dirs.
     */
    static void aapt(Path manifest, Path appRes, Path extractDir, Path genDir, Path apk, String framework,
            String extraPackages) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add("aapt");
        cmd.add("package");
        cmd.add("-f");
        cmd.add("-m");
        cmd.add("--auto-add-overlay");
        cmd.add("-M");
        cmd.add(manifest.toString());
        cmd.add("-I");
        cmd.add(framework);
        cmd.add("-S");
        cmd.add(appRes.toString());
        List<String> packages = new ArrayList<>();
        Pattern pkg = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");
        if (Files.isDirectory(extractDir)) {
            List<Path> dirs = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(extractDir)) {
                ds.forEach(dirs::add);
            }
            // DirectoryStream order is not defined, so the dirs are sorted to keep the -S and
            // package order the same from run to run.
            dirs.sort(Comparator.naturalOrder());
            for (Path d : dirs) {
                Path res = d.resolve("res");
                if (!Files.isDirectory(res)) {
                    continue;
                }
                // An empty res dir is skipped before its manifest is read, so that library gets no
                // -S and no R.java.
                try (Stream<Path> s = Files.list(res)) {
                    if (!s.findAny().isPresent()) {
                        continue;
                    }
                }
                // The package is the first package="..." attribute in the library manifest, so
                // package = "org.sample.ui" yields org.sample.ui. A manifest with no match, or a
                // missing manifest file, fails the whole run with an IOException.
                Matcher m = pkg.matcher(new String(Files.readAllBytes(d.resolve("AndroidManifest.xml")), "UTF-8"));
                if (!m.find()) {
                    throw new IOException("no package in " + d.resolve("AndroidManifest.xml"));
                }
                packages.add(m.group(1));
                cmd.add("-S");
                cmd.add(res.toString());
            }
        }
        // Extra packages are colon-separated, and empty pieces are dropped: "a::b" adds a and b,
        // and an empty argument adds nothing.
        for (String extra : extraPackages.split(":")) {
            if (!extra.isEmpty()) {
                packages.add(extra);
            }
        }
        // The flag is passed only when there is at least one package; the app's own R.java comes
        // from the manifest given with -M.
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        // genDir is wiped so that R.java files of packages no longer listed do not remain.
        // toAbsolutePath keeps getParent non-null even for a bare name such as res.apk.
        deleteTree(genDir);
        Files.createDirectories(genDir);
        Files.createDirectories(apk.toAbsolutePath().getParent());
        cmd.add("-J");
        cmd.add(genDir.toString());
        cmd.add("-F");
        cmd.add(apk.toString());
        System.out.println("[AarTool] " + String.join(" ", cmd));
        // inheritIO sends aapt's output to this process's console. A non-zero aapt exit code
        // becomes this program's own exit status, so the calling build fails too.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println("[AarTool] aapt failed with exit code " + rc);
            System.exit(rc);
        }
    }

    /**
     * Deletes a tree children first: reverse path order puts a/b/c before a/b before a, so each
     * directory is already empty when it is deleted. A missing path is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
