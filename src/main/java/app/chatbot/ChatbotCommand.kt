package app.chatbot
