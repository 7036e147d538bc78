package me.beldavia.server;

/**
 * The kind of failure a ServerException carries.
 */
enum FailureType {
}
