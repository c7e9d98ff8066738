/*
 * Builds the SQLExceptions a connection throws. The two-argument form passes on the cause's
 * SQLState when the cause is itself an SQLException, and null otherwise, then hands off to the
 * three-argument form.
 */
package velvinex.jdbc.common.h2;

import java.sql.SQLException;

/**
 * Makes the SQLExceptions a connection's statements throw, keeping the SQLState of the cause.
 */
public class SQLExceptionFactory {

    public SQLException createException(String message) {
        return new SQLException(message);
    }

    public SQLException createException(String message, Throwable cause) {
        return createException(message, cause instanceof SQLException ? ((SQLException) cause).getSQLState() : null, cause);
    }

    public SQLException createException(String message, String sqlState, Throwable cause) {
        return new SQLException(message, sqlState, cause);
    }
}
