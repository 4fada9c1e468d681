// Build step run by the pom (maven-antrun, generate-sources), JDK only:
//   java build/AndroidRes.java <aarFiles> <aarOut> <classesOut> <appRes> <manifest> <resOut> <rGen> <frameworkApk>
//                              <javaSrc> <leftOut> <includedSrc>
// 1. Unpacks each AAR: classes.jar and libs/*.jar into <classesOut>, res/ into <aarOut> (filtered for Debian's aapt2).
// 2. Copies <javaSrc> less the files named in <leftOut> to <includedSrc>, the source root both compilers read.
// 3. Derives aapt2 stable ids from the code's own id tables (public static final int name = 2131...).
// 4. aapt2 compile per res folder, aapt2 link with the framework -> resources.ap_ and R for every package.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidRes {
    static final String APP_PACKAGE = "com.ixrovel.paid";
    /** Packages whose R the code names, beside the manifest's and the libraries'. */
    static final String[] CODE_PACKAGES = {"com.ixrovel.music", "com.ixrovel.themelibrary", "com.ixrovel.photosgallery",
            "com.ixrovel.customthemelib", "com.velvodor.fenster", "com.example.common_player",
            "ralsalix.loremar.lmvideodownloader", "app.deleteprogress"};
    /**
     * Keys are the two hex digits after the leading byte of an id. For 2131099648,
     * String.format("%08x") gives 7f060000 and substring(2, 4) gives 06, which maps to color. An
     * id whose digits are not a key, such as 08, is skipped by stableIds; drawable numbers go
     * through unnamedDrawables instead.
     */
    static final Map<String, String> TYPES = Map.of("01", "anim", "03", "array", "06", "color", "0a", "id",
            "0b", "integer", "0e", "menu", "10", "plurals", "11", "raw", "12", "string", "16", "xml");

    public static void main(String[] a) throws Exception {
        Path aarFiles = Paths.get(a[0]), aarOut = Paths.get(a[1]), classesOut = Paths.get(a[2]);
        Path appRes = Paths.get(a[3]), manifest = Paths.get(a[4]), resOut = Paths.get(a[5]), rGen = Paths.get(a[6]);
        String framework = a[7];
        Path javaSrc = Paths.get(a[8]), leftOut = Paths.get(a[9]), included = Paths.get(a[10]);

        // Runs first and rebuilds the included tree from scratch. It throws when the left-out list
        // names a path that is not there, so a stale list stops the build before aapt2 runs.
        copyIncluded(javaSrc, leftOut, included);

        List<Path> aars = new ArrayList<>();
        // A missing AAR folder leaves the list empty. Sorting keeps aars.txt and the order of the
        // -R inputs the same from run to run, whatever order the directory listing returns.
        if (Files.isDirectory(aarFiles))
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(aarFiles, "*.aar")) { ds.forEach(aars::add); }
        Collections.sort(aars);
        Set<String> pkgs = new LinkedHashSet<>(Arrays.asList(CODE_PACKAGES));
        List<Path> compiled = new ArrayList<>();
        // Another set of AARs than the last build's: their classes go anew (an old version's would stay beside).
        Path aarList = resOut.resolve("aars.txt");
        // One file name per line, each ending in a newline, or the empty string when there are no
        // AARs. This exact text is compared with the previous run's aars.txt.
        String names = aars.stream().map(p -> p.getFileName().toString()).reduce("", (x, y) -> x + y + "\n");
        // The classes folder is wiped only when an earlier list exists and differs. On the first
        // run, or with the same list, jars are unpacked over what is already there.
        if (Files.exists(aarList) && !Files.readString(aarList).equals(names) && Files.exists(classesOut)) deleteTree(classesOut);
        Files.createDirectories(resOut);
        Files.writeString(aarList, names);
        Files.createDirectories(classesOut);
        Path flat = resOut.resolve("flat");
        Files.createDirectories(flat);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = aarOut.resolve(name);
            Path zip = flat.resolve(name + ".zip");
            // Fresh when the compiled zip is absent or older than the AAR. An AAR without a
            // non-empty res folder never gets a zip, so it counts as fresh and is unpacked again
            // on every run.
            boolean fresh = !Files.exists(zip) || Files.getLastModifiedTime(zip).compareTo(Files.getLastModifiedTime(aar)) < 0;
            if (fresh) {
                if (Files.exists(dir)) deleteTree(dir);
                unzip(aar, dir, n -> n.startsWith("res/") || n.equals("AndroidManifest.xml")
                        || n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")));
            }
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { ds.forEach(jars::add); }
            // META-INF/*.kotlin_module stays: without it Kotlin does not see the AARs' top-level functions (liveData, lifecycleScope ...)
            for (Path j : jars) unzip(j, classesOut, n -> (!n.startsWith("META-INF/") || n.endsWith(".kotlin_module")) && !n.equals("module-info.class"));
            Path res = dir.resolve("res");
            // filterRes edits the unpacked files in place, so it must run before aapt2 compile
            // reads them. When the AAR is not fresh, the existing zip is reused and neither step
            // repeats.
            if (Files.isDirectory(res) && nonEmpty(res)) {
                if (fresh) {
                    filterRes(res);
                    run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString()));
                }
                compiled.add(zip);
                // An AAR with resources but no AndroidManifest.xml makes readString throw and ends
                // the build. Only the first package attribute found counts.
                Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (mm.find()) pkgs.add(mm.group(1));
            }
        }
        if (Files.isDirectory(appRes) && nonEmpty(appRes)) {
            Path zip = flat.resolve("app.zip");
            Files.deleteIfExists(zip);
            run(List.of("aapt2", "compile", "--dir", appRes.toString(), "-o", zip.toString()));
            compiled.add(zip);
        }
        pkgs.remove(APP_PACKAGE);

        // Drawable numbers that the code holds with no name (the drawer's icon arrays): a plain solid placeholder
        // each, named after its number and pinned to it, so that the numbers resolve.
        StringBuilder pins = new StringBuilder(stableIds(javaSrc));
        Path unnamed = resOut.resolve("unnamed-res");
        if (Files.exists(unnamed)) deleteTree(unnamed);
        Files.createDirectories(unnamed.resolve("drawable"));
        // Example: the literal 2131230738 is 0x7f080012, so the file becomes
        // drawable/drawable_7f080012.xml and the pin reads
        // com.ixrovel.paid:drawable/drawable_7f080012 = 0x7f080012. The folder is rebuilt each
        // run, so a literal removed from the code loses its placeholder.
        for (long v : unnamedDrawables(javaSrc, pins.toString())) {
            String name = "drawable_" + Long.toHexString(v);
            // The hue comes from the number mod 37, so one number always gets the same color:
            // 2131230738 mod 37 is 28, giving hue 28/37. HSBtoRGB returns ARGB with full alpha,
            // and the mask keeps the 24 bits that %06x prints.
            int rgb = java.awt.Color.HSBtoRGB((v % 37) / 37f, 0.55f, 0.65f) & 0xffffff;
            Files.writeString(unnamed.resolve("drawable/" + name + ".xml"), "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\">"
                    + "<solid android:color=\"#" + String.format("%06x", rgb) + "\"/><size android:width=\"24dp\" android:height=\"24dp\"/></shape>\n");
            pins.append(APP_PACKAGE).append(":drawable/").append(name).append(" = 0x").append(Long.toHexString(v)).append('\n');
        }
        if (nonEmpty(unnamed.resolve("drawable"))) {
            Path zip = flat.resolve("unnamed.zip");
            Files.deleteIfExists(zip);
            run(List.of("aapt2", "compile", "--dir", unnamed.toString(), "-o", zip.toString()));
            compiled.add(zip);
        }
        Path stable = resOut.resolve("stable-ids.txt");
        Files.writeString(stable, pins.toString());
        Files.createDirectories(rGen);
        Files.copy(manifest, resOut.resolve("AndroidManifest.xml"), StandardCopyOption.REPLACE_EXISTING);
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-I", framework, "--manifest", manifest.toString(),
                "--auto-add-overlay", "--stable-ids", stable.toString(), "--java", rGen.toString(),
                "-o", resOut.resolve("resources.ap_").toString()));
        // The -R order is the sorted AARs, then the app, then the placeholders. aapt2 treats -R
        // inputs as overlays where a later one wins, so app resources replace same-named library
        // ones. --auto-add-overlay lets an overlay add names that no earlier input declares.
        for (Path z : compiled) { cmd.add("-R"); cmd.add(z.toString()); }
        Path assets = manifest.toAbsolutePath().getParent().resolve("assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // pkgs is never empty here: CODE_PACKAGES alone gives eight names, none equal to
        // APP_PACKAGE. aapt2 writes an R class for each package listed.
        cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs));
        Files.writeString(resOut.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        System.out.println("[AndroidRes] " + aars.size() + " AARs, " + compiled.size() + " res sets; aapt2 link");
        run(cmd);
    }

    /** Every first-commit source less the left-out list (lines "path<TAB>reason", paths under src/main/java). */
    static void copyIncluded(Path src, Path leftOut, Path out) throws IOException {
        Set<String> skip = new HashSet<>();
        if (Files.exists(leftOut))
            for (String l : Files.readAllLines(leftOut)) {
                String p = l.split("\t", 2)[0].trim();
                if (!p.isEmpty() && !p.startsWith("#")) skip.add(p);
            }
        if (Files.exists(out)) deleteTree(out);
        try (var st = Files.walk(src)) {
            for (Path f : st.filter(Files::isRegularFile).toList()) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                // skip.remove runs first, so a listed path is consumed on its first match even
                // when it is not a .java or .kt file. Any other non-source file is simply not
                // copied. Whatever remains in skip afterwards was never found and fails the build
                // below.
                if (skip.remove(rel) || !(rel.endsWith(".java") || rel.endsWith(".kt"))) continue;
                Path t = out.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t);
            }
        }
        if (!skip.isEmpty()) throw new IOException("left-out list names missing files: " + skip);
    }

    /** aapt2 stable ids from the code's id tables; the type comes from the number's type byte. */
    static String stableIds(Path src) throws IOException {
        // A table is a file of twenty or more such numbers; some set blank finals in a static block, some in hex.
        Pattern declared = Pattern.compile("public static final int (\\w+)\\s*=\\s*(21\\d{8}|0x7[fF][0-9a-fA-F]{6})\\s*;");
        Pattern p = Pattern.compile("\\b(\\w+)\\s*=\\s*(21\\d{8}|0x7[fF][0-9a-fA-F]{6})\\s*;");
        TreeMap<String, Long> ids = new TreeMap<>();
        Map<Long, String> byValue = new HashMap<>();
        try (var st = Files.walk(src)) {
            for (Path f : st.filter(x -> x.toString().endsWith(".java")).toList()) {
                String text = Files.readString(f);
                Matcher m = p.matcher(text);
                // small tables count only with whole declarations
                if (m.results().count() < 20) m = declared.matcher(text);
                else m.reset();
                while (m.find()) {
                    String n = m.group(2);
                    // Decimal and hex literals both become the same long, so 2131099648 and
                    // 0x7F060000 are one id. Comparing Long with long below unboxes, so that check
                    // compares the numbers themselves.
                    long v = n.startsWith("0x") || n.startsWith("0X") ? Long.parseLong(n.substring(2), 16) : Long.parseLong(n);
                    String type = TYPES.get(String.format("%08x", v).substring(2, 4));
                    if (type == null) continue;
                    String key = type + "/" + m.group(1);
                    Long old = ids.get(key);
                    if (old != null && old != v) throw new IOException("id tables disagree on " + key);
                    String other = byValue.get(v);
                    // When two keys share one number, the longer key keeps it. A shorter key that
                    // came first is removed; a shorter or equal-length key that comes later is
                    // skipped. On equal length, the first key seen stays.
                    if (other != null && !other.equals(key)) {
                        // One number under a short (shrunk) name and a full name: the full name holds it.
                        if (other.length() >= key.length()) continue;
                        ids.remove(other);
                    }
                    ids.put(key, v);
                    byValue.put(v, key);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // TreeMap gives sorted, repeatable lines. Long.toHexString writes lowercase hex without
        // padding, as in 0x7f060000.
        ids.forEach((k, v) -> sb.append(APP_PACKAGE).append(':').append(k).append(" = 0x").append(Long.toHexString(v)).append('\n'));
        return sb.toString();
    }

    /** Drawable-type numbers (0x7f08....) written as literals in the code that no id table names. */
    static Set<Long> unnamedDrawables(Path src, String pinned) throws IOException {
        // The regex admits 2131230000 to 2131969999. The shift test below keeps only 2131230720 to
        // 2131296255, the 0x7f08 block. \b on both sides stops a match inside a longer run of
        // digits.
        Pattern p = Pattern.compile("\\b2131(2[3-9]|3[0-9]|4[0-9]|5[0-9]|6[0-9]|7[0-9]|8[0-9]|9[0-6])\\d{4}\\b");
        Set<Long> out = new TreeSet<>();
        try (var st = Files.walk(src)) {
            for (Path f : st.filter(x -> x.toString().endsWith(".java") || x.toString().endsWith(".kt")).toList()) {
                Matcher m = p.matcher(Files.readString(f));
                while (m.find()) {
                    long v = Long.parseLong(m.group());
                    if ((v >> 16) == 0x7f08 && !pinned.contains("0x" + Long.toHexString(v) + "\n")) out.add(v);
                }
            }
        }
        return out;
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        // A failing tool ends the JVM with the tool's own exit code instead of throwing, so no
        // later step runs.
        if (rc != 0) { System.err.println("[AndroidRes] failed rc=" + rc + ": " + String.join(" ", cmd)); System.exit(rc); }
    }

    /** Debian's aapt2 predates API 30+ resources and material's macro tag. */
    static void filterRes(Path res) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
            // Deletes whole folders qualified for API 30 to 99, for example values-v31 or
            // drawable-night-v33. values-v21 stays, and a three-digit level such as -v300 does not
            // match.
            for (Path d : ds) if (d.getFileName().toString().matches(".*-v(3\\d|[4-9]\\d)(-.*)?")) deleteTree(d);
        }
        List<Path> files;
        try (var st = Files.walk(res)) { files = st.filter(f -> f.toString().endsWith(".xml")).toList(); }
        Map<String, String> macros = new HashMap<>();
        // Macros from every values folder are gathered before any file is rewritten, so a
        // reference can use a macro defined in another file. A later definition of the same name
        // replaces an earlier one.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            if (f.getParent().getFileName().toString().startsWith("values")) {
                s = macro.matcher(s).replaceAll("");
                s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            }
            s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
            if (s.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                s = sb.toString();
            }
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    private static boolean nonEmpty(Path d) throws IOException {
        try (var st = Files.list(d)) { return st.findAny().isPresent(); }
    }

    static void deleteTree(Path d) throws IOException {
        try (var st = Files.walk(d)) { for (Path x : st.sorted(Comparator.reverseOrder()).toList()) Files.delete(x); }
    }

    interface Filter { boolean ok(String name); }

    static void unzip(Path zip, Path dest, Filter f) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !f.ok(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // normalize folds .. segments, so an entry such as ../x resolves outside dest and
                // is rejected rather than written.
                if (!out.startsWith(dest)) throw new IOException("bad entry " + e.getName());
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
