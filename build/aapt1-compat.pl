#!/usr/bin/perl
# Rewrites an unpacked AAR's res/ dir (in place) so that Debian's aapt v1 (Android 10) can
# link it against the API-29 framework-res.apk.
# Usage: aapt1-compat.pl <res dir> <file listing the public android:attr names of framework-res.apk>
use strict; use warnings; use File::Find; use File::Path qw(remove_tree);
my $res = shift or die "usage: $0 <res dir> <attr list>\n";
my $attrs = shift or die "usage: $0 <res dir> <attr list>\n";
exit 0 unless -d $res;
my %fw; { open my $a, '<', $attrs or die "$attrs: $!"; while (<$a>) { chomp; $fw{$_} = 1 } }
my $ANY = 'reference|string|color|dimension|boolean|integer|float|fraction';

# 1. configurations for API 30+ reference framework resources that API 29 lacks: drop them
opendir(my $dh, $res) or die; 
for my $d (readdir $dh) { remove_tree("$res/$d") if $d =~ /-v(3\d|[4-9]\d)(-|$)/; }
closedir $dh;

my @xml; find(sub { push @xml, $File::Find::name if /\.xml$/ }, $res);
sub slurp { local $/; open my $f, '<', $_[0] or die "$_[0]: $!"; my $s = <$f>; close $f; $s }
sub spit  { open my $f, '>', $_[0] or die "$_[0]: $!"; print $f $_[1]; close $f }

# 2. values: aapt2-only syntax -> aapt v1 syntax; collect <macro>s (aapt2, compile-time only)
my (%macro, %declared_id);
for my $f (grep { m{/values[^/]*/[^/]+$} } @xml) {
  my $s = slurp($f); my $o = $s;
  $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;              # <id/> shorthand
  $s =~ s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;       # re-typed android: attrs
  $s =~ s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
  $s =~ s{<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  $s =~ s{\s*<macro name="([^"]+)">(.*?)</macro>}{ $macro{$1} = $2; "" }gse;
  # android: attrs newer than API 29 (android:lStar, ...): in a <declare-styleable> turn them into
  # a local attr "android_X", whose R.styleable field has the very name the library's code reads
  # (Foo_android_X) - it is simply never set; in styles drop the item
  $s =~ s{<attr name="android:(\w+)"\s*/>}{ $fw{$1} ? $& : "<attr name=\"android_$1\" format=\"$ANY\"/>" }ge;
  $s =~ s{\s*<item name="android:(\w+)"[^>]*>[^<]*</item>}{ $fw{$1} ? $& : "" }ge;
  $declared_id{$1} = 1 while $s =~ /<item name="([^"]+)" type="id"/g;
  $declared_id{$1} = 1 while $s =~ /<item type="id" name="([^"]+)"/g;
  spit($f, $s) if $s ne $o;
}
# 3. expand @macro/name everywhere (macros may refer to macros)
if (%macro) {
  for (1..5) { for my $k (keys %macro) { $macro{$k} =~ s{\@macro/(\w+)}{ $macro{$1} // "\@macro/$1" }ge } }
  for my $f (@xml) {
    next unless -f $f; my $s = slurp($f);
    spit($f, $s) if $s =~ s{\@macro/(\w+)}{ defined $macro{$1} ? $macro{$1} : die "$f: unknown macro $1\n" }ge;
  }
}
# 3b. other XML (layout, color, drawable, ...): drop android:X="..." attributes newer than API 29
for my $f (grep { !m{/values[^/]*/[^/]+$} } @xml) {
  next unless -f $f; my $s = slurp($f);
  spit($f, $s) if $s =~ s{\s+android:(\w+)="[^"]*"}{ $fw{$1} ? $& : "" }ge;
}
# 4. aapt v1 rejects forward references (@id/x before @+id/x): declare every id used
my %used;
for my $f (@xml) { next unless -f $f; my $s = slurp($f); $used{$1} = 1 while $s =~ m{\@\+?id/([\w.]+)}g; }
my @ids = sort grep { !$declared_id{$_} } keys %used;
if (@ids) {
  mkdir "$res/values" unless -d "$res/values";
  spit("$res/values/aapt1-ids.xml", "<resources>\n" . join('', map { "  <item type=\"id\" name=\"$_\"/>\n" } @ids) . "</resources>\n");
}
