package gartevo.sketchar.account

/** The sync status codes and checks kept by [SyncHelper], under the name the project screens import. */
typealias SyncStatus = SyncHelper
