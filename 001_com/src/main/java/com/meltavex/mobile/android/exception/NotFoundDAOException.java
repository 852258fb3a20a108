package com.meltavex.mobile.android.exception;

import com.meltavex.mobile.android.dao.DAOFactory;

/** Thrown by {@link DAOFactory#getDAO} for a type with no registered DAO. */
public class NotFoundDAOException extends Exception {
	public NotFoundDAOException(DAOFactory.DAOTYPE type) {
		super("DAO not found: " + type);
	}
}
