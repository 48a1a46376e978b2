// Stand-in for Realm (io.realm): whether string conditions respect case.
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
