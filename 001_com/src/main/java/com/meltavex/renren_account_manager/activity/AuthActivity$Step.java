/*
 * States of the authentication flow; each loading state is paired with its failure state.
 */
package com.meltavex.renren_account_manager.activity;

enum AuthActivity$Step {
    VALIDATE_COOKIE,
    VALIDATE_COOKIE_ERR,
    LOADING_COOKIE,
    LOAD_COOKIE_ERR,
    LOADING_AUTH,
    LOAD_AUTH_ERR,
    LOADING_AUTH_TOKEN,
    LOAD_AUTH_TOKEN_ERR;

}
