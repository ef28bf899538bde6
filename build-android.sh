#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied all AARs to target/aar.
#  - unpacks each AAR, extracts classes.jar + libs/*.jar into target/classes
#  - runs Debian aapt: R.java for app + every library package, and target/android/resources.ap_
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE="$1"; TARGET="$2"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"

AAR_DIR="$TARGET/aar"; EXPL="$TARGET/aar-exploded"; CLASSES="$TARGET/classes"
GEN="$TARGET/generated-sources/aapt"; OUT="$TARGET/android"
rm -rf "$EXPL" "$GEN" "$OUT"; mkdir -p "$EXPL" "$GEN" "$OUT/assets" "$CLASSES"

res_args=(); pkgs=()
for aar in "$AAR_DIR"/*.aar; do
  name="$(basename "$aar" .aar)"; d="$EXPL/$name"
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  # classes -> target/classes (on compile + test classpath)
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; }
  done
  # resources / assets / package names
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 rejects format="..." on references to android: attrs inside <declare-styleable> (aapt2 accepts them)
    find "$d/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
      's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g' {} +
    res_args+=(-S "$d/res")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
# test-scope AARs: classes only, into target/test-classes
mkdir -p "$TARGET/test-classes"
for aar in "$TARGET"/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$AAR_DIR/$(basename "$aar")" ] && continue   # already handled as compile/runtime AAR
  d="$EXPL/test-$(basename "$aar" .aar)"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -q -o "$jar" -d "$TARGET/test-classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; }
  done
done
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"

APP_PKG="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)"
extra="$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PKG" | paste -sd: -)"
echo "[build-android] $(ls "$AAR_DIR"/*.aar | wc -l) AARs, $(( ${#res_args[@]} / 2 )) with res/"

# R_MODE=rtxt (default): aapt writes only the app's R; each library package gets a small R whose fields
#   (from the AAR's R.txt) alias the app's R constants -> ~60x less generated source than --extra-packages.
# R_MODE=extra: aapt --extra-packages writes a full R copy per library package (117 MB of sources here).
R_MODE="${R_MODE:-rtxt}"
extra_args=(); [ "$R_MODE" = extra ] && extra_args=(--extra-packages "$extra")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -A "$OUT/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  "${extra_args[@]}" \
  -F "$OUT/resources.ap_"

if [ "$R_MODE" = rtxt ]; then
  declare -A rtxt_by_pkg=()
  for d in "$EXPL"/*/; do
    case "$(basename "$d")" in test-*) continue;; esac
    [ -s "$d/R.txt" ] || continue
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && rtxt_by_pkg[$pkg]+=" $d/R.txt"
  done
  # symbols that really exist in the merged table ("type name"), to drop stale R.txt entries
  awk 'match($0, /public static final class [A-Za-z_]+/) { split(substr($0, RSTART, RLENGTH), a, " "); cls = a[5] }
       match($0, /public static final int(\[\])? [A-Za-z0-9_]+ *=/) { f = substr($0, RSTART, RLENGTH); sub(/ *=$/, "", f);
         n = split(f, b, " "); print cls " " b[n] }' "$GEN/${APP_PKG//.//}/R.java" | sort -u > "$OUT/app-symbols.txt"
  for pkg in "${!rtxt_by_pkg[@]}"; do
    dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
    # shellcheck disable=SC2086
    cut -d' ' -f1-3 ${rtxt_by_pkg[$pkg]} | sort -u | awk -v pkg="$pkg" -v app="$APP_PKG" -v syms="$OUT/app-symbols.txt" '
      BEGIN { while ((getline l < syms) > 0) have[l] = 1 }
      !(($2 " " $3) in have) { dropped++; next }
      { body[$2] = body[$2] sprintf("    public static final %s %s = %s.R.%s.%s;\n", $1, $3, app, $2, $3) }
      END { print "package " pkg ";"; print "public final class R {";
            for (t in body) { print "  public static final class " t " {"; printf "%s", body[t]; print "  }" }
            print "}"; if (dropped) print pkg ": dropped " dropped " stale R.txt symbols" > "/dev/stderr" }' > "$dir/R.java"
  done
fi

cp "$BASE/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
mkdir -p "$CLASSES/com/android/tools"
cat > "$CLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "[build-android] R.java files: $(find "$GEN" -name R.java | wc -l); apk: $(du -h "$OUT/resources.ap_" | cut -f1)"
