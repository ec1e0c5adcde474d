/*
 * Prepares Android library archives (AARs) for a Maven build. Each AAR named in the given
 * class-path files is unzipped once into a work folder, and its jars are unpacked into a classes
 * directory. Then aapt packages the app resources together with every non-test AAR's res and
 * assets, producing a resource apk and R.java sources. Arguments arrive as key=value pairs in one
 * map, and marker files let a rerun skip work that is already done. All AARs are scanned before
 * aapt runs, because the aapt command is built from the -S, -A and package lists they fill.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Run by pom.xml (exec-maven-plugin: `java tools/AarPrep.java key=value...`, JDK 11+ single-file launch).
 * 1. explodes each AAR listed by dependency:build-classpath into work/NAME/
 * 2. unpacks its classes.jar and libs/*.jar into the classes dir (target/classes, or target/test-classes
 *    for test-only AARs such as androidx.test:monitor): Maven itself puts no AAR on a class path
 * 3. runs aapt v1 over src/main/res + every AAR's res: the resource apk for Robolectric, and R.java for
 *    the app package plus every AAR package with a non-empty R.txt (--extra-packages)
 */
public class AarPrep {
  public static void main(String[] args) throws Exception {
    Map<String, String> a = new HashMap<>();
    // Each argument splits at its first '=', so a value may itself contain '='; a repeated key
    // keeps its last value.
    for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
    Path work = Paths.get(a.get("work"));
    // The app's own res folder always comes first in the -S list.
    List<String> res = new ArrayList<>(List.of("-S", a.get("res")));
    List<String> assets = new ArrayList<>();
    if (Files.isDirectory(Paths.get(a.get("assets")))) assets.addAll(List.of("-A", a.get("assets")));
    Set<String> packages = new LinkedHashSet<>();
    // Two passes over pairs of keys: the first names the file holding the class path, the second
    // names the target directory. Runtime AARs go to classes and test AARs to testClasses.
    for (String[] set : new String[][] {{"aars", "classes"}, {"testAars", "testClasses"}}) {
      Path classes = Paths.get(a.get(set[1]));
      // The file holds a single class-path line; trim drops the trailing newline, and an empty
      // file yields one blank piece, which the next line skips.
      for (String f : Files.readString(Paths.get(a.get(set[0]))).trim().split(File.pathSeparator)) {
        if (f.isBlank()) continue;
        // The folder name is the file name minus its extension, e.g. "lib.aar" becomes work/lib.
        String name = Paths.get(f).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve(name);
        // The .exploded marker is written only after unzip returns. An interrupted extraction
        // leaves no marker, so the next run wipes the folder and starts over.
        if (!Files.exists(dir.resolve(".exploded"))) {
          deleteTree(dir);
          unzip(Paths.get(f), dir);
          Files.writeString(dir.resolve(".exploded"), "");
        }
        // The marker lives inside the classes directory, so cleaning target removes it and forces
        // the jars to be unpacked again.
        Path marker = classes.resolve("META-INF/aar-prep/" + name);   // gone with target/classes => re-extract
        if (!Files.exists(marker)) {
          if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
          if (Files.isDirectory(dir.resolve("libs")))
            try (DirectoryStream<Path> jars = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
              for (Path j : jars) unzip(j, classes);
            }
          Files.createDirectories(marker.getParent());
          Files.writeString(marker, "");
        }
        if (set[0].equals("testAars")) continue;   // test-only AARs: classes only
        if (Files.isDirectory(dir.resolve("res"))) res.addAll(List.of("-S", dir.resolve("res").toString()));
        if (Files.isDirectory(dir.resolve("assets"))) assets.addAll(List.of("-A", dir.resolve("assets").toString()));
        Path rtxt = dir.resolve("R.txt");
        // Only AARs with a non-empty R.txt add their manifest's package attribute, so that R
        // classes are generated for them.
        if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(DocumentBuilderFactory.newInstance()
            .newDocumentBuilder().parse(dir.resolve("AndroidManifest.xml").toFile()).getDocumentElement().getAttribute("package"));
      }
    }
    if (!Files.exists(Paths.get(a.get("framework"))))
      throw new IllegalStateException(a.get("framework") + " missing: apt-get install aapt android-framework-res");
    Path rDir = Paths.get(a.get("rDir"));
    // The R folder is emptied first so R.java files for AARs that have since been removed do not
    // linger.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    Files.createDirectories(Paths.get(a.get("apk")).getParent());
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", a.get("manifest"), "-I", a.get("framework"), "-J", rDir.toString(), "-F", a.get("apk")));
    cmd.addAll(res);      // app res first: the first match wins
    cmd.addAll(assets);
    // The colon-separated extraPackages names are merged in, with the set dropping duplicates. The
    // app package is removed because aapt already writes R for the manifest's package.
    packages.addAll(Arrays.asList(a.get("extraPackages").split(":")));
    packages.remove(a.get("appPackage"));
    if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    // inheritIO sends aapt's output to the build log; a nonzero exit fails the build and reports
    // the full command.
    if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0)
      throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
  }

  /**
   * Files are written relative to dest, and a name that normalizes outside dest stops the whole
   * unzip. Same-named files from later archives replace earlier ones.
   */
  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) throw new IOException("bad zip entry " + e.getName());
        // Every jar carries a MANIFEST.MF, and unpacking them all into one shared classes
        // directory would just overwrite it each time.
        if (e.getName().equals("META-INF/MANIFEST.MF")) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Walking in reverse path order lists each directory's contents before the directory itself, so
   * every directory is already empty when it is deleted.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
    }
  }
}
