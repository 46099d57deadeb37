// Stand-in for the Firebase Realtime Database (a server): a read that the server refused; the in-memory tree refuses none.
package com.google.firebase.database;

public class DatabaseError {
}
