// Stand-in for the NetEase IM SDK/UIKit: the contacts list adapter (passed as null by this stand-in).
package com.netease.nim.uikit.contact.core.model;

public class ContactDataAdapter {
}
