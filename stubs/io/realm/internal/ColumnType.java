// Stand-in for Realm's ColumnType, written for this app: the column kinds its proxies declare.
package io.realm.internal;

public enum ColumnType {
    STRING, INTEGER, FLOAT, BOOLEAN, DATE, LINK, LINK_LIST
}
