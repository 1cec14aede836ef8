package app.user.repository

/** The current user's account (members come with the user storage). */
interface UserRepository
