#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml), or by hand:
#   bash build/aapt.sh <project.build.directory> <basedir>
# Input : target/aar/main/<artifact>/ and target/aar/test/<artifact>/ (AARs unpacked by
#         maven-dependency-plugin in `initialize`), src/main/AndroidManifest.xml, src/main/res,
#         src/main/assets, npm package pdfjs-dist.
# Output: target/generated-sources/aapt/**/R.java (app R + one R per library package),
#         target/resources.ap_ (binary resources for Robolectric),
#         AAR classes.jar (+ libs/*.jar) extracted into target/classes (main) / target/test-classes (test).
set -euo pipefail
TARGET=${1:?target dir}; BASEDIR=${2:?basedir}
MIN_SDK=${MIN_SDK:-21}; TARGET_SDK=${TARGET_SDK:-29}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. tools (a fresh CI machine has neither)
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ]; then
    echo "[aapt.sh] installing aapt android-framework-res" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq >&2 && apt-get install -y -qq aapt android-framework-res >&2
  else
    echo "[aapt.sh] need: sudo apt-get install aapt android-framework-res" >&2; exit 1
  fi
fi

AAR="$TARGET/aar-unpacked"; WORK="$TARGET/aapt-work"; GEN="$TARGET/generated-sources/aapt"
rm -rf "$AAR" "$WORK" "$GEN"; mkdir -p "$WORK/res" "$GEN" "$TARGET/classes" "$TARGET/test-classes"
shopt -s nullglob
# 0. unpack the AAR files that maven-dependency-plugin copied (its unpack goals know no 'aar' archiver)
for scope in main test; do
  for f in "$TARGET/aar/$scope"/*.aar; do
    d="$AAR/$scope/$(basename "$f" .aar)"; mkdir -p "$d"
    f=$(cd "$(dirname "$f")" && pwd)/$(basename "$f")
    (cd "$d" && jar xf "$f")
  done
done

extract_classes() { # $1 = unpacked aar dir, $2 = classes dir  (jar = always there with the JDK)
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    j=$(cd "$(dirname "$j")" && pwd)/$(basename "$j")
    (cd "$2" && jar xf "$j")
  done
  # never let a library turn target/classes into a module or a signed/multi-release jar
  rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
}

# 2. library resources: copy, make aapt(1)-compatible, collect -S and --extra-packages
SARGS=(); PKGS=()
for d in "$AAR"/main/*/; do
  d=${d%/}; name=$(basename "$d")
  extract_classes "$d" "$TARGET/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$WORK/res/$name"
    r="$WORK/res/$name"
    # (a) qualifiers above API 29 reference framework resources aapt 10 does not know (@android:color/system_*)
    for q in "$r"/*-v*; do v=${q##*-v}; case $v in ''|*[!0-9]*) continue;; esac; [ "$v" -gt 29 ] && rm -rf "$q"; done
    # (b) values: aapt2-only syntax
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g' \
      -e 's#(<attr[^>]*)format="[^"]*"([^>]*name="android:[^"]*")#\1\2#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # (c) layouts etc.: forward references to ids that are declared later
    find "$r" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    # (d) aapt2 <macro> (material >= 1.9): inline every @macro/NAME, then drop the definitions
    if grep -rqs '<macro ' "$r"; then
      grep -rhs '<macro ' "$r"/values*/ | sed -nE 's#.*<macro name="([^"]*)">([^<]*)</macro>.*#s|@macro/\1"|\2"|g; s|@macro/\1<|\2<|g#p' > "$WORK/$name.macros.sed"
      find "$r" -name '*.xml' -exec sed -i -f "$WORK/$name.macros.sed" -e '/<macro /d' {} +
    fi
    # (e) android:lStar (API 31, androidx.core >= 1.7): drop it from the styleable; R.java gets an alias below
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    SARGS+=(-S "$r")
  fi
  # an R class only for libraries that have a symbol table (R.txt non-empty)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
for d in "$AAR"/test/*/; do extract_classes "${d%/}" "$TARGET/test-classes"; done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
APPRES=(); [ -d "$BASEDIR/src/main/res" ] && APPRES=(-S "$BASEDIR/src/main/res")
# 3. assets: src/main/assets plus pdf.js (npm package pdfjs-dist, legacy build) for pdfjs/web/viewer.html;
#    the package is fetched once into target/npm, the files are not committed
PDFJS_VERSION=3.11.174
rm -rf "$TARGET/assets"; mkdir -p "$TARGET/assets/pdfjs/build" "$TARGET/npm"
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$TARGET/assets"
[ -f "$TARGET/npm/pdfjs-dist-$PDFJS_VERSION.tgz" ] || (cd "$TARGET/npm" && npm pack -q "pdfjs-dist@$PDFJS_VERSION" >/dev/null)
tar xzf "$TARGET/npm/pdfjs-dist-$PDFJS_VERSION.tgz" -C "$TARGET/assets/pdfjs/build" --strip-components=3 \
  package/legacy/build/pdf.min.js package/legacy/build/pdf.worker.min.js
ASSETS=(-A "$TARGET/assets")
set -x
aapt package -f -m --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${APPRES[@]}" "${SARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$TARGET/resources.ap_"
set +x
# (e) keep R.styleable.ColorStateListItem_android_lStar (read by androidx.core's ColorStateListInflaterCompat)
{ grep -rl --include=R.java 'ColorStateListItem_lStar *=' "$GEN" || true; } | while read -r f; do
  grep -q 'ColorStateListItem_android_lStar' "$f" || sed -i -E 's#^( *public static (final )?int )ColorStateListItem_lStar( *= *[0-9]+;)#&\n\1ColorStateListItem_android_lStar\3#' "$f"
done
