// The Android steps of the Maven build (run by gmavenplus in generate-sources):
// 1. npm brings react-native-lottie-splash-screen, whose Java sources are built with the app;
// 2. the sources of src/main/java, stubs/java and the splash package, less the pom's build.excluded list (or
//    -Dbuild.excluded), become one source root;
// 3. each AAR artifact is unpacked and its classes.jar (and libs/*.jar) put on the class paths in its place;
// 4. aapt makes R and the resources APK from src/main/res and the AARs' res (copies rewritten for aapt v1);
//    each other package gets an R whose nested classes extend the app's;
// 5. the test class path gets com/android/tools/test_config.properties for Robolectric.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'nl.zenvarel.selfserviceapp'
def frameworkRes = project.properties['framework.res']

def run(List cmd, File dir) {
    def p = new ProcessBuilder(cmd.collect { it.toString() }).directory(dir).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("${cmd.join(' ')} failed:\n$out")
    out
}

// 1. npm
def splash = new File(base, 'node_modules/react-native-lottie-splash-screen/android/src/main')
if (!splash.exists()) run(['npm', 'install', '--no-audit', '--no-fund'], base)

// 2. source roots: src/main/java, stubs/java and the splash package's Java, less the excluded list, linked into one tree
def excluded = (session.userProperties['build.excluded'] ?: project.properties['build.excluded']).split(/\s+/).findAll { it }
def patterns = excluded.collect { p ->
    java.util.regex.Pattern.compile(p.replace('.', '\\.').replace('**', '\u0000').replace('*', '[^/]*').replace('\u0000', '.*'))
}
def srcMain = new File(base, 'src/main/java')
def included = new File(target, 'generated-sources/included')
included.deleteDir()
[srcMain, new File(base, 'stubs/java'), new File(splash, 'java')].findAll { it.exists() }.each { root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath()).toString()
        if (patterns.any { it.matcher(rel).matches() }) return
        def to = new File(included, rel)
        to.parentFile.mkdirs()
        java.nio.file.Files.createLink(to.toPath(), f.toPath())
    }
}
project.compileSourceRoots.remove(srcMain.path)
project.addCompileSourceRoot(included.path)
// Stand-ins of the device and the servers, for the Robolectric runs
project.addTestCompileSourceRoot(new File(base, 'stubs/host/java').path)

// 3. AARs
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def aarDir = new File(target, 'aar')
def libraries = []   // [package, res dir]
def extra = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        dir.mkdirs()
        new java.util.zip.ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def to = new File(dir, e.name)
                to.parentFile.mkdirs()
                to.bytes = zip.getInputStream(e).bytes
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lib ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-${lib.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler)
        x.file = lib
        extra << x
    }
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([\w.]+)"/)[0][1]
    libraries << [pkg, new File(dir, 'res')]
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// 4. aapt
def frameworkAttrs = run(['aapt', 'dump', 'resources', frameworkRes], base)
        .findAll(/spec resource 0x0101\w+ android:attr\/(\w+)/) { it[1] } as Set
def rewritten = new File(target, 'aapt/res')
def idsRes = new File(target, 'aapt/ids')
def genR = new File(target, 'generated-sources/r')
def resApk = new File(target, 'aapt/resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appRes = new File(base, 'src/main/res')
def inputs = [manifest, new File(base, 'pom.xml'), new File(base, 'build/android.groovy')]
[appRes, new File(base, 'src/main/assets')].each { d -> if (d.exists()) d.eachFileRecurse(groovy.io.FileType.FILES) { inputs << it } }
def newest = inputs.findAll { it.exists() }*.lastModified().max()
if (!resApk.exists() || resApk.lastModified() < newest) {
    rewritten.deleteDir()
    def declaredIds = [] as Set
    // The splash package's values/refs.xml declares layout/launch_screen as an alias of itself, for the app's own
    // launch_screen layout to fill; aapt v1 would let that alias replace the app's layout, so the copy leaves it out.
    def splashRes = new File(rewritten, 'org.devio.rn.splashscreen')
    new File(splash, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name == 'refs.xml') return
        def to = new File(splashRes, new File(splash, 'res').toPath().relativize(f.toPath()).toString())
        to.parentFile.mkdirs()
        to.bytes = f.bytes
    }
    def resDirs = [appRes, splashRes]
    libraries.each { pkg, res ->
        if (!res.exists()) return
        def copy = new File(rewritten, pkg)
        // <macro> values are inlined where they are used
        def macros = [:]
        res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.name.endsWith('.xml')) f.getText('UTF-8').findAll(/(?s)<macro name="(\w+)">(.*?)<\/macro>/) { m, n, v -> macros[n] = v.trim() }
        }
        res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def rel = res.toPath().relativize(f.toPath()).toString()
            def to = new File(copy, rel)
            to.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { to.bytes = f.bytes; return }
            def text = f.getText('UTF-8')
            text = text.replaceAll(/(?s)\s*<macro name="\w+">.*?<\/macro>/, '')
            macros.each { n, v -> text = text.replace("@macro/$n", v) }
            text = text.replaceAll(/<id name="/, '<item type="id" name="')
            // attrs of the android namespace newer than API 29 become local ones in styleables, and go elsewhere
            text = text.replaceAll(/<attr\b([^>]*?)\bname="android:(\w+)"([^>]*)>/) { m, before, n, after ->
                def rest = (before + after).replaceAll(/\s*format="[^"]*"/, '')
                frameworkAttrs.contains(n) ? "<attr name=\"android:$n\"$rest>" : "<attr name=\"android_$n\" format=\"float|integer|reference|color|boolean|dimension|string\"$rest>"
            }
            text = text.replaceAll(/(?s)<item name="android:(\w+)"[^>]*>[^<]*<\/item>/) { m, n -> frameworkAttrs.contains(n) ? m : '' }
            text = text.replaceAll(/\s+android:(\w+)="[^"]*"/) { m, n -> frameworkAttrs.contains(n) ? m : '' }
            text = text.replaceAll(/<dimen name="(\w+)">(-?[\d.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
            text.findAll(/@id\/(\w+)/) { m, n -> declaredIds << n }
            to.setText(text, 'UTF-8')
        }
        resDirs << copy
    }
    [appRes].findAll { it.exists() }.each { d ->
        d.eachFileRecurse(groovy.io.FileType.FILES) { f -> if (f.name.endsWith('.xml')) f.text.findAll(/@id\/(\w+)/) { m, n -> declaredIds << n } }
    }
    new File(idsRes, 'values').mkdirs()
    new File(idsRes, 'values/ids.xml').text = '<resources>\n' + declaredIds.sort().collect { "  <item type=\"id\" name=\"$it\"/>" }.join('\n') + '\n</resources>\n'
    resDirs << idsRes
    genR.deleteDir(); genR.mkdirs()
    resApk.parentFile.mkdirs()
    def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--max-res-version', '29', '-M', manifest,
               '-I', frameworkRes, '-J', genR, '-F', resApk]
    if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets')]
    resDirs.findAll { it.exists() }.each { cmd += ['-S', it] }
    run(cmd, base)
    // Each other package gets an R whose nested classes extend the app's (static fields resolve through superclasses).
    def appR = new File(genR, appPackage.replace('.', '/') + '/R.java')
    def rText = appR.text.replaceAll(/public static final class (\w+)/, 'public static class $1')
    appR.text = rText
    def kinds = rText.findAll(/public static class (\w+)/) { it[1] }
    def packages = (libraries.collect { it[0] } + ['io.enode.link', 'com.quavitro.conversation.sdk', 'org.devio.rn.splashscreen']) as Set
    packages.remove(appPackage)
    packages.each { pkg ->
        def f = new File(genR, pkg.replace('.', '/') + '/R.java')
        f.parentFile.mkdirs()
        f.text = "package $pkg;\n\npublic final class R {\n" + kinds.collect { "  public static final class $it extends ${appPackage}.R.$it {}" }.join('\n') + '\n}\n'
    }
    resApk.setLastModified(System.currentTimeMillis())
}
project.addCompileSourceRoot(genR.path)

// 5. Robolectric's test config
def testConfig = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${resApk.absolutePath}\nandroid_custom_package=${appPackage}\n"

// 6. The trust store of the Robolectric runs (-Djavax.net.ssl.trustStore): the test CA of the chat service's
//    stand-ins (stubs/host/tls/ca.pem), which signed their certificates.
def trustStore = java.security.KeyStore.getInstance('PKCS12')
trustStore.load(null, null)
new File(base, 'stubs/host/tls/ca.pem').withInputStream {
    trustStore.setCertificateEntry('stand-in-ca', java.security.cert.CertificateFactory.getInstance('X.509').generateCertificate(it))
}
new File(target, 'truststore.p12').withOutputStream { trustStore.store(it, 'stand-in'.toCharArray()) }
