package com.cyriro.event

/** Posted once an exam is graded and stored; the dashboard and the exam history reload. */
class ExamGradedEvent

/** Subscribed by the dashboard; reloads the exam history card. */
class ExamHistoryChangedEvent

/** Posted after a purchase changes the user's subscription. */
class SubscriptionChangedEvent

/** Subscribed by the dashboard; refreshes the premium state. */
class PurchaseUpdatedEvent

/** Posted after the question of the day answer is saved. */
class UpdateEvent
