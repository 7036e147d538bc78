/*
 * Declares TopicItemImageHelper as an AppInstallHelper subclass with no members of its own.
 */
package com.talrivio.android.fragment;

public final class TopicItemImageHelper extends AppInstallHelper {
}
