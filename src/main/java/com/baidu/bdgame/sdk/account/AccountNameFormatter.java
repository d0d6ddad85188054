/*
 * Small static string helpers for account names and mail addresses.
 */
package com.baidu.bdgame.sdk.account;

public class AccountNameFormatter {

    private AccountNameFormatter() {
    }

    /**
     * The account name as typed, without the blanks around it.
     */
    public static String format(String accountName) {
        // The name must not be null; trim drops leading and trailing characters up to and
        // including the space code.
        return accountName.trim();
    }

    /**
     * The web mail of the mail's domain, such as http://mail.example.com for a@example.com; null
     * for a mail with no domain.
     */
    public static String getMailLoginUrl(String mail) {
        // The last at sign splits off the domain, so for "x@y@z" only "z" is kept; a missing sign
        // gives -1 and a trailing sign leaves an empty domain, and both cases return null.
        int at = mail == null ? -1 : mail.lastIndexOf('@');
        if (at < 0 || at == mail.length() - 1) {
            return null;
        }
        return "http://mail." + mail.substring(at + 1);
    }
}
