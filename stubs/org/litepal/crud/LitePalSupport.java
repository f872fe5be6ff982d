// Stand-in for the LitePal ORM (not served by any registry): the base class of a stored row.
// The app makes no database calls through it, so it has no members.
package org.litepal.crud;

public class LitePalSupport {
}
