#!/usr/bin/env bash
# Links the app's resources with those of the AndroidX AARs (copied by Maven into $1/aar) using
# Debian's aapt: puts each AAR's classes on the class path, writes R for every package and the
# resource table that Robolectric reads. $1 = Maven's build directory; $2 = the own API's id for
# the string resource tid (empty: the Baidu back end).
set -euo pipefail
T=$(readlink -f "$1")
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/app-res" "$T/generated-sources/r"
mkdir -p "$T/aar-res" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
args=() pkgs=com.tools.app.base:com.zenvenia.translator.pangu
for f in "$T"/aar/*.aar; do
  name=$(basename "$f" .aar) d="$T/aar/$name"
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$T/aar-res/$name"
  # Debian's aapt knows the API-29 framework and an older resource syntax: four rewrites.
  find "$T/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"\s*\/>/d' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*") format="[^"]*"#\1#' \
    -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:)#<attr \1#' {} +
  find "$T/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  args+=(-S "$T/aar-res/$name")
  pkgs="$pkgs:$pkg"
done
# The same forward-reference rewrite for the app's own layouts, on a copy.
cp -r src/main/res "$T/app-res"
find "$T/app-res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
[ -n "${2:-}" ] && sed -i "s#<string name=\"tid\" translatable=\"false\"></string>#<string name=\"tid\" translatable=\"false\">$2</string>#" "$T/app-res/values/strings_request.xml"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
link=(aapt package -f --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -I "$FW"
  -S "$T/app-res" "${args[@]}" "${assets[@]}")
"${link[@]}" -m --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The same table for the own-API back end (tid set, to a test id when none is given), on which
# the tests of that back end's screens run the app (OwnApiTestRunner).
sed -i 's#<string name="tid" translatable="false"></string>#<string name="tid" translatable="false">test-app-id</string>#' "$T/app-res/values/strings_request.xml"
"${link[@]}" -F "$T/resources-own-api.ap_"
# The dropped android:lStar (API 31, unknown to this aapt) goes back into each R's
# ColorStateListItem, which androidx.core reads when it inflates a colour state list.
python3 - "$T/generated-sources/r" <<'PY'
import pathlib, re, sys
LSTAR = 0x01010647
for r in pathlib.Path(sys.argv[1]).rglob('R.java'):
    s = r.read_text()
    m = re.search(r'(int\[\] ColorStateListItem = \{)([^}]*)\}', s)
    if not m or 'ColorStateListItem_android_lStar' in s:
        continue
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    pos = sum(1 for i in ids if i < LSTAR)
    ids.insert(pos, LSTAR)
    s = s[:m.start(2)] + ' ' + ', '.join('0x%08x' % i for i in ids) + ' ' + s[m.end(2):]
    s = re.sub(r'(public static int ColorStateListItem_\w+ = )(\d+);',
               lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ';', s)
    s = s.replace('public static int ColorStateListItem_android_color',
                  'public static int ColorStateListItem_android_lStar = %d;\n        public static int ColorStateListItem_android_color' % pos)
    r.write_text(s)
PY
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
own_api_resource_apk=$T/resources-own-api.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.tools.app
PROPS
