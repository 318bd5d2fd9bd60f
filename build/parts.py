"""The parts of the tree (one exclude list each, build/excluded/<part>.txt) and the source list."""
import os

SRC = 'src/main/java'
S = 'com/ixvetix/jieyao_study/moudle/'
PARTS = {
    'core': ['bellalia/aspectjx/', 'com/bellalia/common/', 'com/bellalia/net/', 'com/bellalia/router/',
             'com/bellalia/android/', 'com/bellalia/yiyaorencommon/', 'com/bellalia/dcuser/',
             'com/bellalia/dccommonlib/', 'com/bellalia/dccommon/', 'com/bellalia/component/',
             'com/bellalia/analysis/', 'com/bellalia/dclog/', 'com/bellalia/commonshare/',
             'com/bellalia/dclightbridge/', 'com/bellalia/dcAppPlatform/', 'com/bellalia/pinyin/'],
    'shell': ['com/ixvetix/jieyao/'],
    'study-base': ['com/ixvetix/jieyao_study/', 'com/ixvetix/study/', S + 'ui/base/', S + 'adapter/common/'],
    'video': [S + 'ui/video/', S + 'ui/main/live/', S + 'ui/roadshow_meeting/', S + 'adapter/video/',
              S + 'adapter/live/', S + 'adapter/main/live/', S + 'event/video/', S + 'event/live/',
              'com/aliyun/', 'com/xiao/'],
    'study-home': [S + p for p in ('ui/main/find/', 'adapter/main/find/', 'ui/course/', 'adapter/course/',
                   'ui/storytelling/', 'adapter/storytelling/', 'ui/download/', 'adapter/download/',
                   'ui/article/', 'ui/mp3_detail/', 'adapter/mp3_detail/', 'event/mp3/', 'event/download/',
                   'event/storytelling/', 'event/news/')],
    'study-report': [S + p for p in ('ui/', 'adapter/', 'event/')],
    'im': ['com/bellalia/imsdk/', 'com/bellalia/yiyaorenim/', 'com/bellalia/gallery/'],
    'yiyaoren': ['com/bellalia/yiyaoren/'],
    'profession': ['com/bellalia/yiyaorenProfessionLibrary/', 'com/bellalia/dcenterpriseorg/'],
    'agora': ['com/bellalia/agoravideo/', 'io/agora/'],
    'content': ['com/bellalia/medicinemanpost/', 'com/bellalia/medicinecomments/',
                'com/bellalia/itemprovider/', 'com/bellalia/mumcircle/'],
    'pay': ['com/bellalia/openbridges/', 'com/bellalia/microschool/', 'com/bellalia/wwhappy/',
            'com/bellalia/surveylibrary/'],
}
# study-base keeps the root files of moudle/adapter and moudle/event
BASE_ROOTS = (S + 'adapter/', S + 'event/')


def part_of(rel):
    if os.path.dirname(rel) + '/' in BASE_ROOTS:
        return 'study-base'
    best, n = None, -1
    for part, prefixes in PARTS.items():
        for p in prefixes:
            if rel.startswith(p) and len(p) > n:
                best, n = part, len(p)
    return best


def all_sources():
    out = []
    for d, _, fs in os.walk(SRC):
        out += [os.path.relpath(os.path.join(d, f), SRC) for f in fs if f.endswith(('.java', '.kt'))]
    return sorted(out)


def excluded(skip=None):
    ex = set()
    for part in PARTS:
        if part == skip:
            continue
        path = f'build/excluded/{part}.txt'
        if os.path.exists(path):
            ex |= {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}
    return ex


if __name__ == '__main__':
    # lays target/src-in: a link to each source file that is not left out
    os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
    import shutil, sys
    ex = excluded()
    dst_root = os.path.join(sys.argv[1] if len(sys.argv) > 1 else 'target', 'src-in')
    shutil.rmtree(dst_root, ignore_errors=True)
    for rel in all_sources():
        if rel in ex:
            continue
        dst = os.path.join(dst_root, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(SRC, rel)), dst)
