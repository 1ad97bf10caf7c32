package com.cyriro.model

/** How many questions, and how many flagged ones, the selected knowledge areas hold. */
class KnowledgeAreaCounts(val questionCount: Int, val flaggedQuestionCount: Int)
